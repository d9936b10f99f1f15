/*
 * Server-side base for PrintSetting: a subclass implements the getters and setters, and onTransact
 * turns each incoming Binder transaction code into one of those calls. Codes 1 to 34 alternate
 * setter on odd and getter on even, while 35 and 36 are reversed. Each case checks the interface
 * descriptor, and each reply except INTERFACE_TRANSACTION starts with a no-exception header
 * followed by any result. Nullable enum parcelables are framed by a 1 or 0 presence int.
 * asInterface returns a local PrintSetting when found, otherwise it wraps the binder in
 * PrintSettingProxy, which must use the same codes and framing.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrintSettingStub extends Binder
        implements PrintSetting {

    /**
     * Returns null for a null binder, so callers must handle a missing service.
     */
    public static PrintSetting asInterface(IBinder ibinder) {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface(
                "cn.norvavio.moffice.service.base.print.PrintSetting");
        // A local implementation is returned as is, so its calls skip parceling entirely.
        if(iinterface instanceof PrintSetting)
            return (PrintSetting)iinterface;
        else
            return new PrintSettingProxy(ibinder);
    }

    /**
     * The stub is its own binder, so the object handed to clients is this instance.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * Every handled case breaks to the shared return true, and only unknown codes reach the
     * default, which returns whatever Binder's own handling decides.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch(code) {
        default:
            return super.onTransact(code, data, reply, flags);

        // The reply holds only the descriptor string, with no exception header.
        case INTERFACE_TRANSACTION:
            reply.writeString("cn.norvavio.moffice.service.base.print.PrintSetting");
            break;

        case 1:
            // enforceInterface throws SecurityException if the caller's token names another
            // interface, before any argument is read, and every case below starts this way.
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutRange newRange = null;
            // A 0 presence flag means the caller sent null, so no value bytes follow and setRange
            // receives null; a nonzero flag is followed by the value read through
            // PrintOutRange.CREATOR.
            if(data.readInt() != 0)
                newRange = (PrintOutRange)PrintOutRange.CREATOR.createFromParcel(data);
            setRange(newRange);
            reply.writeNoException();
            break;

        case 2:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutRange range = getRange();
            reply.writeNoException();
            // The reply mirrors the request framing, either 1 then the value or 0 alone, so the
            // reader can tell null from a value.
            if(range != null) {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                // return value.
                range.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            break;

        case 3:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutPages newPages = null;
            // Same presence-flag decoding as case 1, through PrintOutPages.CREATOR.
            if(data.readInt() != 0)
                newPages = (PrintOutPages)PrintOutPages.CREATOR.createFromParcel(data);
            setPages(newPages);
            reply.writeNoException();
            break;

        case 4:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutPages pages = getPages();
            reply.writeNoException();
            // Same 1-then-value or 0-alone framing as case 2.
            if(pages != null) {
                reply.writeInt(1);
                pages.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            break;

        case 5:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Copies arrive as a raw int and are passed on unchecked, so zero or negative values
            // reach setCopies as sent.
            setCopies(data.readInt());
            reply.writeNoException();
            break;

        case 6:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int copies = getCopies();
            reply.writeNoException();
            reply.writeInt(copies);
            break;

        case 7:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // The start page is not compared with the end page here.
            setStartPage(data.readInt());
            reply.writeNoException();
            break;

        case 8:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int startPage = getStartPage();
            reply.writeNoException();
            reply.writeInt(startPage);
            break;

        case 9:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // readString yields null when the caller wrote a null string, and that null is passed
            // straight to setName.
            setName(data.readString());
            reply.writeNoException();
            break;

        case 10:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String name = getName();
            reply.writeNoException();
            // writeString also accepts null, which the reading side gets back as null.
            reply.writeString(name);
            break;

        case 11:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setEndPage(data.readInt());
            reply.writeNoException();
            break;

        case 12:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int endPage = getEndPage();
            reply.writeNoException();
            reply.writeInt(endPage);
            break;

        case 13:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Booleans arrive as ints and any nonzero value means true, so a sent 2 becomes true.
            setCollate(data.readInt() != 0);
            reply.writeNoException();
            break;

        case 14:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean collate = isCollate();
            reply.writeNoException();
            // Written as exactly 1 or 0, whatever the implementation returns.
            reply.writeInt(collate ? 1 : 0);
            break;

        case 15:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setPrintToFile(data.readInt() != 0);
            reply.writeNoException();
            break;

        case 16:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean printToFile = isPrintToFile();
            reply.writeNoException();
            reply.writeInt(printToFile ? 1 : 0);
            break;

        case 17:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setTitle(data.readString());
            reply.writeNoException();
            break;

        case 18:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String title = getTitle();
            reply.writeNoException();
            reply.writeString(title);
            break;

        case 19:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Floats are read raw, so NaN or negative zoom values pass through to setZoom.
            setZoom(data.readFloat());
            reply.writeNoException();
            break;

        case 20:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float zoom = getZoom();
            reply.writeNoException();
            reply.writeFloat(zoom);
            break;

        case 21:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setMarginLeft(data.readFloat());
            reply.writeNoException();
            break;

        case 22:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float marginLeft = getMarginLeft();
            reply.writeNoException();
            reply.writeFloat(marginLeft);
            break;

        case 23:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PagesNum newPagesNum = null;
            // Same null framing as case 1, decoded through PagesNum.CREATOR.
            if(data.readInt() != 0)
                newPagesNum = (PagesNum)PagesNum.CREATOR.createFromParcel(data);
            setPagesNum(newPagesNum);
            reply.writeNoException();
            break;

        case 24:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PagesNum pagesNum = getPagesNum();
            reply.writeNoException();
            // A null PagesNum is sent as a lone 0 with no value after it.
            if(pagesNum != null) {
                reply.writeInt(1);
                pagesNum.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            break;

        case 25:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOrder newOrder = null;
            // Same null framing as case 1, decoded through PrintOrder.CREATOR.
            if(data.readInt() != 0)
                newOrder = (PrintOrder)PrintOrder.CREATOR.createFromParcel(data);
            setOrder(newOrder);
            reply.writeNoException();
            break;

        case 26:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOrder order = getOrder();
            reply.writeNoException();
            if(order != null) {
                reply.writeInt(1);
                order.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            break;

        case 27:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setPrintBackground(data.readInt() != 0);
            reply.writeNoException();
            break;

        case 28:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean printBackground = isPrintBackground();
            reply.writeNoException();
            reply.writeInt(printBackground ? 1 : 0);
            break;

        case 29:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Orientation is a plain int with no range check here.
            setOrientation(data.readInt());
            reply.writeNoException();
            break;

        case 30:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int orientation = getOrientation();
            reply.writeNoException();
            reply.writeInt(orientation);
            break;

        case 31:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // A null device name is passed to the implementation as null.
            setDeviceName(data.readString());
            reply.writeNoException();
            break;

        case 32:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String deviceName = getDeviceName();
            reply.writeNoException();
            reply.writeString(deviceName);
            break;

        case 33:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setDuplex(data.readInt() != 0);
            reply.writeNoException();
            break;

        case 34:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean duplex = isDuplex();
            reply.writeNoException();
            reply.writeInt(duplex ? 1 : 0);
            break;

        // Code 36 is the margin-top setter and 35 its getter, the reverse of the odd-setter and
        // even-getter pattern of codes 1 to 34, so a caller swapping them would reach the wrong
        // method.
        case 36:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setMarginTop(data.readFloat());
            reply.writeNoException();
            break;

        case 35:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float marginTop = getMarginTop();
            reply.writeNoException();
            reply.writeFloat(marginTop);
            break;
        }
        // Reached by every handled code, and returning true tells Binder the transaction was
        // consumed and the reply is complete.
        return true;
    }
}
