package cn.norvavio.moffice.service.base.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of PrintSetting. It turns each transaction code into one interface call and writes
 * the reply.
 */
public abstract class PrintSettingStub extends Binder
        implements PrintSetting {

    /**
     * Returns null for a null binder and the object itself when it lives in this process;
     * otherwise it wraps the binder in a PrintSettingProxy.
     */
    public static PrintSetting asInterface(IBinder ibinder) {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface(
                "cn.norvavio.moffice.service.base.print.PrintSetting");
        if(iinterface instanceof PrintSetting)
            return (PrintSetting)iinterface;
        else
            return new PrintSettingProxy(ibinder);
    }

    /**
     * The stub itself is the binder handed to clients.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * Every handled code breaks to the final return. Only unknown codes go to Binder's default
     * handling.
     */
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException {
        switch(i) {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        // The reply holds only the descriptor string, with no exception header.
        case INTERFACE_TRANSACTION:
            parcel1.writeString("cn.norvavio.moffice.service.base.print.PrintSetting");
            break;

        case 1:
            // Every case checks the interface token before reading any argument, so a caller using
            // another descriptor is rejected.
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutRange printoutrange = null;
            // A leading int marks presence. 0 means null and nothing follows; any nonzero value
            // means PrintOutRange's creator reads the value next.
            if(parcel.readInt() != 0)
                printoutrange = (PrintOutRange)PrintOutRange.CREATOR.createFromParcel(parcel);
            setRange(printoutrange);
            // In every case, writeNoException comes before any result, because the caller reads
            // the status header first.
            parcel1.writeNoException();
            break;

        case 2:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutRange printoutrange1 = getRange();
            parcel1.writeNoException();
            // The same presence convention applies outbound: 1 followed by the value, or 0 alone
            // for null. Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
            if(printoutrange1 != null) {
                parcel1.writeInt(1);
                printoutrange1.writeToParcel(parcel1, 1);
            } else {
                parcel1.writeInt(0);
            }
            break;

        case 3:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutPages printoutpages = null;
            if(parcel.readInt() != 0)
                printoutpages = (PrintOutPages)PrintOutPages.CREATOR.createFromParcel(parcel);
            setPages(printoutpages);
            parcel1.writeNoException();
            break;

        case 4:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOutPages printoutpages1 = getPages();
            parcel1.writeNoException();
            if(printoutpages1 != null) {
                parcel1.writeInt(1);
                printoutpages1.writeToParcel(parcel1, 1);
            } else {
                parcel1.writeInt(0);
            }
            break;

        case 5:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Ints are passed through unchecked; any limits on copies or page numbers are left to
            // the implementation.
            setCopies(parcel.readInt());
            parcel1.writeNoException();
            break;

        case 6:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int k = getCopies();
            parcel1.writeNoException();
            parcel1.writeInt(k);
            break;

        case 7:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setStartPage(parcel.readInt());
            parcel1.writeNoException();
            break;

        case 8:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int l = getStartPage();
            parcel1.writeNoException();
            parcel1.writeInt(l);
            break;

        case 9:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // readString yields null when the caller wrote null, so setName may receive null.
            setName(parcel.readString());
            parcel1.writeNoException();
            break;

        case 10:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String s = getName();
            parcel1.writeNoException();
            parcel1.writeString(s);
            break;

        case 11:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setEndPage(parcel.readInt());
            parcel1.writeNoException();
            break;

        case 12:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int i1 = getEndPage();
            parcel1.writeNoException();
            parcel1.writeInt(i1);
            break;

        case 13:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Any nonzero int decodes as true, not only 1. Replies in this class always encode
            // booleans as exactly 1 or 0.
            setCollate(parcel.readInt() != 0);
            parcel1.writeNoException();
            break;

        case 14:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean flag7 = isCollate();
            parcel1.writeNoException();
            parcel1.writeInt(flag7 ? 1 : 0);
            break;

        case 15:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setPrintToFile(parcel.readInt() != 0);
            parcel1.writeNoException();
            break;

        case 16:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean flag5 = isPrintToFile();
            parcel1.writeNoException();
            parcel1.writeInt(flag5 ? 1 : 0);
            break;

        case 17:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setTitle(parcel.readString());
            parcel1.writeNoException();
            break;

        case 18:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String s4 = getTitle();
            parcel1.writeNoException();
            parcel1.writeString(s4);
            break;

        case 19:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // Floats are passed through unchanged, with no range check on zoom or margins here.
            setZoom(parcel.readFloat());
            parcel1.writeNoException();
            break;

        case 20:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float f6 = getZoom();
            parcel1.writeNoException();
            parcel1.writeFloat(f6);
            break;

        case 21:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setMarginLeft(parcel.readFloat());
            parcel1.writeNoException();
            break;

        case 22:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float f5 = getMarginLeft();
            parcel1.writeNoException();
            parcel1.writeFloat(f5);
            break;

        case 23:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            // This follows the same presence-flag convention as setRange, so a null PagesNum
            // reaches setPagesNum as null.
            PagesNum pagesnum = null;
            if(parcel.readInt() != 0)
                pagesnum = (PagesNum)PagesNum.CREATOR.createFromParcel(parcel);
            setPagesNum(pagesnum);
            parcel1.writeNoException();
            break;

        case 24:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PagesNum pagesnum1 = getPagesNum();
            parcel1.writeNoException();
            if(pagesnum1 != null) {
                parcel1.writeInt(1);
                pagesnum1.writeToParcel(parcel1, 1);
            } else {
                parcel1.writeInt(0);
            }
            break;

        case 25:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOrder printorder = null;
            if(parcel.readInt() != 0)
                printorder = (PrintOrder)PrintOrder.CREATOR.createFromParcel(parcel);
            setOrder(printorder);
            parcel1.writeNoException();
            break;

        case 26:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            PrintOrder printorder1 = getOrder();
            parcel1.writeNoException();
            if(printorder1 != null) {
                parcel1.writeInt(1);
                printorder1.writeToParcel(parcel1, 1);
            } else {
                parcel1.writeInt(0);
            }
            break;

        case 27:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setPrintBackground(parcel.readInt() != 0);
            parcel1.writeNoException();
            break;

        case 28:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean flag3 = isPrintBackground();
            parcel1.writeNoException();
            parcel1.writeInt(flag3 ? 1 : 0);
            break;

        case 29:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setOrientation(parcel.readInt());
            parcel1.writeNoException();
            break;

        case 30:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            int j1 = getOrientation();
            parcel1.writeNoException();
            parcel1.writeInt(j1);
            break;

        case 31:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setDeviceName(parcel.readString());
            parcel1.writeNoException();
            break;

        case 32:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            String s3 = getDeviceName();
            parcel1.writeNoException();
            parcel1.writeString(s3);
            break;

        case 33:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setDuplex(parcel.readInt() != 0);
            parcel1.writeNoException();
            break;

        case 34:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            boolean flag1 = isDuplex();
            parcel1.writeNoException();
            parcel1.writeInt(flag1 ? 1 : 0);
            break;

        // Code 36 is setMarginTop and code 35 is getMarginTop. This reverses the setter-odd,
        // getter-even pattern above, so callers must use these exact numbers.
        case 36:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            setMarginTop(parcel.readFloat());
            parcel1.writeNoException();
            break;

        case 35:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintSetting");
            float f = getMarginTop();
            parcel1.writeNoException();
            parcel1.writeFloat(f);
            break;
        }
        // Only handled codes reach this line via break, so it always returns true.
        return true;
    }
}
