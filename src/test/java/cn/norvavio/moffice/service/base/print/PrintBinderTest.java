/*
 * Checks that print-setting and print-progress calls survive a real Binder round trip, and that
 * the parcelable enums' creators map ordinals back to their VALUES entries. Each stub is reached
 * through asInterface, so the proxy parcels each value and the stub's transaction handling unpacks
 * it before it reaches the test's own fields. Getters carry values back the same way.
 */
package cn.norvavio.moffice.service.base.print;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.moffice.service.doc.PictureFormat;
import cn.norvavio.moffice.service.doc.SaveFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintBinderTest {
    /** Attaches no local interface, so asInterface hands back a proxy and each call goes through Binder.transact. */
    static class Setting extends PrintSettingStub {
        /**
         * Package-visible fields let the test read and change the stub's state directly, with no
         * second Binder call in between.
         */
        PrintOutRange range; PrintOutPages pages; PagesNum pagesNum; PrintOrder order;
        int copies, start, end, orientation; String name, title, device;
        boolean collate, toFile, background, duplex; float zoom, left, top;
        public void setRange(PrintOutRange v) { range = v; }
        public PrintOutRange getRange() { return range; }
        public void setPages(PrintOutPages v) { pages = v; }
        public PrintOutPages getPages() { return pages; }
        public void setCopies(int i) { copies = i; }
        public int getCopies() { return copies; }
        public void setStartPage(int i) { start = i; }
        public int getStartPage() { return start; }
        public void setName(String s) { name = s; }
        public String getName() { return name; }
        public void setEndPage(int i) { end = i; }
        public int getEndPage() { return end; }
        public void setCollate(boolean b) { collate = b; }
        public boolean isCollate() { return collate; }
        public void setPrintToFile(boolean b) { toFile = b; }
        public boolean isPrintToFile() { return toFile; }
        public void setTitle(String s) { title = s; }
        public String getTitle() { return title; }
        public void setZoom(float f) { zoom = f; }
        public float getZoom() { return zoom; }
        public void setMarginLeft(float f) { left = f; }
        public float getMarginLeft() { return left; }
        public void setPagesNum(PagesNum v) { pagesNum = v; }
        public PagesNum getPagesNum() { return pagesNum; }
        public void setOrder(PrintOrder v) { order = v; }
        public PrintOrder getOrder() { return order; }
        public void setPrintBackground(boolean b) { background = b; }
        public boolean isPrintBackground() { return background; }
        public void setOrientation(int i) { orientation = i; }
        public int getOrientation() { return orientation; }
        public void setDeviceName(String s) { device = s; }
        public String getDeviceName() { return device; }
        public void setDuplex(boolean b) { duplex = b; }
        public boolean isDuplex() { return duplex; }
        public float getMarginTop() { return top; }
        public void setMarginTop(float f) { top = f; }
    }

    @Test
    public void printSettingValuesCrossTheBinderOnTheStubsCodes() throws Exception {
        Setting s = new Setting();
        // The instanceof check keeps the test meaningful: if asInterface returned s itself, every
        // value check below would pass without any parceling.
        PrintSetting p = PrintSettingStub.asInterface(s);
        assertTrue(p instanceof PrintSettingProxy);
        p.setRange(PrintOutRange.SELECTION); p.setPages(PrintOutPages.EVEN_PAGES);
        p.setPagesNum(PagesNum.FOUR); p.setOrder(PrintOrder.TOP_TO_BOTTOM);
        p.setCopies(3); p.setStartPage(2); p.setEndPage(9); p.setOrientation(1);
        // A null device name must come back as null, which prints as null in the joined string.
        p.setName("n"); p.setTitle("t"); p.setDeviceName(null);
        p.setCollate(true); p.setPrintToFile(false); p.setPrintBackground(true); p.setDuplex(false);
        p.setZoom(1.5f); p.setMarginLeft(2.5f); p.setMarginTop(4.5f);
        assertEquals(PrintOutRange.SELECTION, s.range); assertEquals(PrintOutPages.EVEN_PAGES, s.pages);
        assertEquals(PagesNum.FOUR, s.pagesNum); assertEquals(PrintOrder.TOP_TO_BOTTOM, s.order);
        // One joined string checks every scalar at once; 1.5, 2.5 and 4.5 are exact in binary, so
        // their float text is exact too.
        assertEquals("3 2 9 1 n t null true false true false 1.5 2.5 4.5", s.copies + " " + s.start + " " + s.end
                + " " + s.orientation + " " + s.name + " " + s.title + " " + s.device + " " + s.collate + " "
                + s.toFile + " " + s.background + " " + s.duplex + " " + s.zoom + " " + s.left + " " + s.top);
        // Flipping the booleans on the stub side (collate true to false, print-to-file false to
        // true, background true to false, duplex false to true) proves the getters read the stub's
        // current state instead of echoing what was set.
        s.toFile = s.duplex = true; s.collate = s.background = false;
        // The enums come back by name as set, and the flipped booleans read false true false true.
        assertEquals("SELECTION EVEN_PAGES FOUR TOP_TO_BOTTOM 3 2 9 1 n t null false true false true 1.5 2.5 4.5",
                p.getRange() + " " + p.getPages() + " " + p.getPagesNum() + " " + p.getOrder() + " "
                + p.getCopies() + " " + p.getStartPage() + " " + p.getEndPage() + " " + p.getOrientation() + " "
                + p.getName() + " " + p.getTitle() + " " + p.getDeviceName() + " " + p.isCollate() + " "
                + p.isPrintToFile() + " " + p.isPrintBackground() + " " + p.isDuplex() + " " + p.getZoom() + " "
                + p.getMarginLeft() + " " + p.getMarginTop());
        assertEquals(4.5f, s.top, 0f); // code 35 read it without setting it
        // Null enums are set last to check that null crosses in both directions.
        p.setRange(null); p.setPages(null); p.setPagesNum(null); p.setOrder(null);
        assertTrue(s.range == null && s.pages == null && s.pagesNum == null && s.order == null);
        assertTrue(p.getRange() == null && p.getPages() == null && p.getPagesNum() == null && p.getOrder() == null);
    }

    @Test
    public void printProgressCrossesTheBinder() throws Exception {
        // A local stub whose asBinder returns itself, yet asInterface still has to hand back a
        // proxy.
        class Progress extends PrintProgressStub {
            int done; boolean cancelled;
            public void updateProgress(int i) { done = i; }
            public boolean isCancelled() { return cancelled; }
            public IBinder asBinder() { return this; }
        }
        Progress s = new Progress();
        PrintProgress p = PrintProgressStub.asInterface(s);
        assertTrue(p instanceof PrintProgressProxy);
        p.updateProgress(40);
        assertEquals(40, s.done);
        assertFalse(p.isCancelled());
        // Changing the stub after the first call shows that isCancelled is read from it afresh on
        // every transaction.
        s.cancelled = true;
        assertTrue(p.isCancelled());
    }

    @Test
    public void creatorsReadTheOrdinalAndRejectOneOutsideValues() {
        // Each row pairs a creator with the VALUES array it indexes.
        Object[][] cases = {{SaveFormat.CREATOR, SaveFormat.VALUES}, {PictureFormat.CREATOR, PictureFormat.VALUES},
                {PagesNum.CREATOR, PagesNum.VALUES}, {PrintOrder.CREATOR, PrintOrder.VALUES},
                {PrintOutPages.CREATOR, PrintOutPages.VALUES}, {PrintOutRange.CREATOR, PrintOutRange.VALUES}};
        for (Object[] c : cases) {
            Parcelable.Creator creator = (Parcelable.Creator) c[0];
            Object[] values = (Object[]) c[1];
            // The parcel gets the last value as its writeToParcel writes it, then VALUES.length
            // and -1, the first indexes past each end; with four values those two ints are 4 and
            // -1.
            Parcel parcel = Parcel.obtain();
            ((Parcelable) values[values.length - 1]).writeToParcel(parcel, 0);
            parcel.writeInt(values.length);
            parcel.writeInt(-1);
            parcel.setDataPosition(0);
            // assertSame shows the creator returns the VALUES entry itself.
            assertSame(values[values.length - 1], creator.createFromParcel(parcel));
            // Both following reads land on an out-of-range ordinal and must throw, which also
            // requires writeToParcel to have written exactly one int.
            for (int k = 0; k < 2; k++) {
                try {
                    creator.createFromParcel(parcel);
                    fail("read past VALUES");
                } catch (ArrayIndexOutOfBoundsException expected) {
                }
            }
            // recycle hands the parcel back to the pool once its reads are done.
            parcel.recycle();
        }
    }
}
