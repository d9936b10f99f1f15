/*
 * Marshals each PrintSetting property through a few typed helpers: request() opens a pooled parcel
 * with the interface token, a set or get helper writes or reads exactly one value, and call()
 * performs the transact and takes over recycling the request. Setters recycle their empty reply at
 * once, while getters read one value and recycle the reply in finally. Booleans travel as ints 1
 * and 0, and enum-like Parcelables carry a leading presence flag so that null survives the trip.
 * The remote side reads in the order things are written, so each helper's write sequence must stay
 * in step with it.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Client side of PrintSetting. Each call is a blocking two-way transact to the remote binder, on
 * the codes PrintSettingStub reads: 1 to 34 with the setter odd and the getter even, then 35 for
 * getMarginTop and 36 for setMarginTop.
 */
class PrintSettingProxy
        implements PrintSetting {

    /**
     * Written first into every request so the receiving binder can tell which interface the call
     * is for.
     */
    private static final String DESCRIPTOR = "cn.norvavio.moffice.service.base.print.PrintSetting";

    /**
     * The service-side binder; every call goes through its transact, and asBinder returns it
     * unchanged.
     */
    private IBinder remote;

    PrintSettingProxy(IBinder ibinder) {
        remote = ibinder;
    }

    public IBinder asBinder() {
        return remote;
    }

    /**
     * Pooled parcels must be recycled by whoever ends up owning them; here ownership passes to
     * call(), which recycles the request in its finally.
     */
    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /**
     * Sends the request and recycles it. The reply comes back past its status header, any remote
     * exception rethrown first; the caller recycles it.
     */
    private Parcel call(int code, Parcel data)
            throws RemoteException {
        // On success the reply belongs to the caller, who reads and recycles it; on any failure it
        // is recycled here before the exception is rethrown, so nothing leaks from the pool.
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a two-way call that blocks until the remote method returns.
            remote.transact(code, data, reply, 0);
            // Consumes the status header the remote wrote and throws if it reports an exception,
            // leaving the read position at the first returned value.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private void setInt(int code, int value)
            throws RemoteException {
        Parcel data = request();
        data.writeInt(value);
        // A setter's reply holds no value but still has to be recycled.
        call(code, data).recycle();
    }

    private void setFloat(int code, float value)
            throws RemoteException {
        Parcel data = request();
        data.writeFloat(value);
        call(code, data).recycle();
    }

    private void setString(int code, String value)
            throws RemoteException {
        Parcel data = request();
        data.writeString(value);
        call(code, data).recycle();
    }

    /**
     * A presence flag comes first: 0 alone for null, or 1 followed by the value.
     */
    private void setEnum(int code, Parcelable value)
            throws RemoteException {
        Parcel data = request();
        if(value != null) {
            data.writeInt(1);
            // The value writes its own fields right after the flag; getEnum reads them back with
            // the type's creator.
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        call(code, data).recycle();
    }

    private int getInt(int code)
            throws RemoteException {
        Parcel reply = call(code, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private float getFloat(int code)
            throws RemoteException {
        Parcel reply = call(code, request());
        try {
            return reply.readFloat();
        } finally {
            reply.recycle();
        }
    }

    private String getString(int code)
            throws RemoteException {
        Parcel reply = call(code, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    /**
     * Mirrors setEnum: a flag of 0 yields null, otherwise the given creator rebuilds the value
     * from the same reply. The raw Creator returns Object, so each enum getter casts the result.
     */
    private Object getEnum(int code, Parcelable.Creator creator)
            throws RemoteException {
        Parcel reply = call(code, request());
        try {
            return reply.readInt() != 0 ? creator.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    public void setRange(PrintOutRange range) throws RemoteException {
        setEnum(1, range);
    }

    public PrintOutRange getRange() throws RemoteException {
        return (PrintOutRange)getEnum(2, PrintOutRange.CREATOR);
    }

    public void setPages(PrintOutPages pages) throws RemoteException {
        setEnum(3, pages);
    }

    public PrintOutPages getPages() throws RemoteException {
        return (PrintOutPages)getEnum(4, PrintOutPages.CREATOR);
    }

    public void setCopies(int copies) throws RemoteException {
        // No range check is made; any int, zero or negative included, is sent as is.
        setInt(5, copies);
    }

    public int getCopies() throws RemoteException {
        return getInt(6);
    }

    public void setStartPage(int startPage) throws RemoteException {
        setInt(7, startPage);
    }

    public int getStartPage() throws RemoteException {
        return getInt(8);
    }

    public void setName(String name) throws RemoteException {
        setString(9, name);
    }

    public String getName() throws RemoteException {
        return getString(10);
    }

    public void setEndPage(int endPage) throws RemoteException {
        setInt(11, endPage);
    }

    public int getEndPage() throws RemoteException {
        return getInt(12);
    }

    public void setCollate(boolean collate) throws RemoteException {
        // Sent as 1 or 0 and read back with != 0, so any non-zero reply counts as true.
        setInt(13, collate ? 1 : 0);
    }

    public boolean isCollate() throws RemoteException {
        return getInt(14) != 0;
    }

    public void setPrintToFile(boolean printToFile) throws RemoteException {
        setInt(15, printToFile ? 1 : 0);
    }

    public boolean isPrintToFile() throws RemoteException {
        return getInt(16) != 0;
    }

    public void setTitle(String title) throws RemoteException {
        setString(17, title);
    }

    public String getTitle() throws RemoteException {
        return getString(18);
    }

    public void setZoom(float zoom) throws RemoteException {
        setFloat(19, zoom);
    }

    public float getZoom() throws RemoteException {
        return getFloat(20);
    }

    public void setMarginLeft(float marginLeft) throws RemoteException {
        setFloat(21, marginLeft);
    }

    public float getMarginLeft() throws RemoteException {
        return getFloat(22);
    }

    public void setPagesNum(PagesNum pagesNum) throws RemoteException {
        setEnum(23, pagesNum);
    }

    public PagesNum getPagesNum() throws RemoteException {
        return (PagesNum)getEnum(24, PagesNum.CREATOR);
    }

    public void setOrder(PrintOrder order) throws RemoteException {
        setEnum(25, order);
    }

    public PrintOrder getOrder() throws RemoteException {
        return (PrintOrder)getEnum(26, PrintOrder.CREATOR);
    }

    public void setPrintBackground(boolean printBackground) throws RemoteException {
        setInt(27, printBackground ? 1 : 0);
    }

    public boolean isPrintBackground() throws RemoteException {
        return getInt(28) != 0;
    }

    public void setOrientation(int orientation) throws RemoteException {
        setInt(29, orientation);
    }

    public int getOrientation() throws RemoteException {
        return getInt(30);
    }

    public void setDeviceName(String deviceName) throws RemoteException {
        setString(31, deviceName);
    }

    public String getDeviceName() throws RemoteException {
        return getString(32);
    }

    public void setDuplex(boolean duplex) throws RemoteException {
        setInt(33, duplex ? 1 : 0);
    }

    public boolean isDuplex() throws RemoteException {
        return getInt(34) != 0;
    }

    /**
     * The margin-top pair breaks the odd-setter, even-getter pattern: the getter uses 35 and the
     * setter 36.
     */
    public float getMarginTop() throws RemoteException {
        return getFloat(35);
    }

    public void setMarginTop(float marginTop) throws RemoteException {
        setFloat(36, marginTop);
    }
}
