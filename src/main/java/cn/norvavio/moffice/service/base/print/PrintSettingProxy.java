/*
 * Turns each print-setting getter and setter into a Parcel and sends it over a binder to the
 * remote PrintSetting. Every call starts from request, which writes the interface token, and goes
 * through call, which transacts synchronously, reads the reply status and recycles the request.
 * Setters write one value and drop the reply. Getters read one value from the reply and recycle it
 * in a finally. Booleans travel as the ints 1 and 0, and enums as a presence flag followed by
 * their ordinal, which is read back through the enum's CREATOR.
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
     * Written at the head of every request; it has to equal the descriptor the receiving side
     * checks, or the call is rejected there.
     */
    private static final String DESCRIPTOR = "cn.norvavio.moffice.service.base.print.PrintSetting";

    /**
     * The binder every transact goes through; asBinder returns it unchanged.
     */
    private IBinder remote;

    /**
     * Keeps the binder as given, without checking that it serves PrintSetting.
     */
    PrintSettingProxy(IBinder ibinder) {
        remote = ibinder;
    }

    public IBinder asBinder() {
        return remote;
    }

    /**
     * The caller writes its arguments after the token and hands the parcel to call, which recycles
     * it.
     */
    private static Parcel request() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(DESCRIPTOR);
        return parcel;
    }

    /**
     * Sends the request and recycles it. The reply comes back past its status header, any remote
     * exception rethrown first; the caller recycles it.
     */
    private Parcel call(int code, Parcel parcel)
            throws RemoteException {
        // On success the reply goes back to the caller, so only the failure path recycles it here.
        Parcel parcel1 = Parcel.obtain();
        try {
            // Flag 0 makes the call two-way and blocking, so the reply is filled by the time
            // transact returns.
            remote.transact(code, parcel, parcel1, 0);
            // The remote writes a status header first; a remote exception is rethrown here, and
            // otherwise the read position moves on to the payload.
            parcel1.readException();
            return parcel1;
        } catch (RemoteException | RuntimeException e) {
            // The reply is never handed out on failure, so it has to be released before
            // rethrowing.
            parcel1.recycle();
            throw e;
        } finally {
            // Runs on every path, so the request is released after the transact whether or not it
            // fails.
            parcel.recycle();
        }
    }

    /**
     * Booleans use this path too: setCollate(true) sends 1 on code 13.
     */
    private void setInt(int code, int i)
            throws RemoteException {
        Parcel parcel = request();
        parcel.writeInt(i);
        // The reply of a setter carries no payload, so it is recycled at once.
        call(code, parcel).recycle();
    }

    private void setFloat(int code, float f)
            throws RemoteException {
        Parcel parcel = request();
        parcel.writeFloat(f);
        call(code, parcel).recycle();
    }

    /**
     * Parcel.writeString accepts null, so a null name or title travels as null.
     */
    private void setString(int code, String s)
            throws RemoteException {
        Parcel parcel = request();
        parcel.writeString(s);
        call(code, parcel).recycle();
    }

    /**
     * A presence flag comes first: 0 alone for null, or 1 followed by the value.
     */
    private void setEnum(int code, Parcelable value)
            throws RemoteException {
        Parcel parcel = request();
        if(value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        call(code, parcel).recycle();
    }

    /**
     * Boolean getters compare the result with 0, so any nonzero reply counts as true.
     */
    private int getInt(int code)
            throws RemoteException {
        // Getters send only the token, no arguments.
        Parcel parcel1 = call(code, request());
        try {
            return parcel1.readInt();
        } finally {
            // Released after the read, whether the read succeeds or throws.
            parcel1.recycle();
        }
    }

    private float getFloat(int code)
            throws RemoteException {
        Parcel parcel1 = call(code, request());
        try {
            return parcel1.readFloat();
        } finally {
            parcel1.recycle();
        }
    }

    /**
     * A null written by the remote comes back as null.
     */
    private String getString(int code)
            throws RemoteException {
        Parcel parcel1 = call(code, request());
        try {
            return parcel1.readString();
        } finally {
            parcel1.recycle();
        }
    }

    /**
     * Mirror of setEnum: flag 0 gives null, otherwise the creator reads the ordinal that follows.
     * For example, flag 1 followed by 2 read through PrintOutRange.CREATOR yields SELECTION.
     */
    private Object getEnum(int code, Parcelable.Creator creator)
            throws RemoteException {
        Parcel parcel1 = call(code, request());
        try {
            return parcel1.readInt() != 0 ? creator.createFromParcel(parcel1) : null;
        } finally {
            parcel1.recycle();
        }
    }

    /**
     * Null is accepted and travels as the single flag 0.
     */
    public void setRange(PrintOutRange printoutrange) throws RemoteException {
        setEnum(1, printoutrange);
    }

    public PrintOutRange getRange() throws RemoteException {
        // The creator passed in has to be the one for the enum this method casts to.
        return (PrintOutRange)getEnum(2, PrintOutRange.CREATOR);
    }

    public void setPages(PrintOutPages printoutpages) throws RemoteException {
        setEnum(3, printoutpages);
    }

    public PrintOutPages getPages() throws RemoteException {
        return (PrintOutPages)getEnum(4, PrintOutPages.CREATOR);
    }

    public void setCopies(int i) throws RemoteException {
        setInt(5, i);
    }

    public int getCopies() throws RemoteException {
        return getInt(6);
    }

    public void setStartPage(int i) throws RemoteException {
        setInt(7, i);
    }

    public int getStartPage() throws RemoteException {
        return getInt(8);
    }

    public void setName(String s) throws RemoteException {
        setString(9, s);
    }

    public String getName() throws RemoteException {
        return getString(10);
    }

    public void setEndPage(int i) throws RemoteException {
        setInt(11, i);
    }

    public int getEndPage() throws RemoteException {
        return getInt(12);
    }

    public void setCollate(boolean flag) throws RemoteException {
        setInt(13, flag ? 1 : 0);
    }

    public boolean isCollate() throws RemoteException {
        return getInt(14) != 0;
    }

    public void setPrintToFile(boolean flag) throws RemoteException {
        setInt(15, flag ? 1 : 0);
    }

    public boolean isPrintToFile() throws RemoteException {
        return getInt(16) != 0;
    }

    public void setTitle(String s) throws RemoteException {
        setString(17, s);
    }

    public String getTitle() throws RemoteException {
        return getString(18);
    }

    public void setZoom(float f) throws RemoteException {
        setFloat(19, f);
    }

    public float getZoom() throws RemoteException {
        return getFloat(20);
    }

    public void setMarginLeft(float f) throws RemoteException {
        setFloat(21, f);
    }

    public float getMarginLeft() throws RemoteException {
        return getFloat(22);
    }

    public void setPagesNum(PagesNum pagesnum) throws RemoteException {
        setEnum(23, pagesnum);
    }

    public PagesNum getPagesNum() throws RemoteException {
        return (PagesNum)getEnum(24, PagesNum.CREATOR);
    }

    public void setOrder(PrintOrder printorder) throws RemoteException {
        setEnum(25, printorder);
    }

    public PrintOrder getOrder() throws RemoteException {
        return (PrintOrder)getEnum(26, PrintOrder.CREATOR);
    }

    public void setPrintBackground(boolean flag) throws RemoteException {
        setInt(27, flag ? 1 : 0);
    }

    public boolean isPrintBackground() throws RemoteException {
        return getInt(28) != 0;
    }

    /**
     * Orientation travels as a raw int, with no range check on this side.
     */
    public void setOrientation(int i) throws RemoteException {
        setInt(29, i);
    }

    public int getOrientation() throws RemoteException {
        return getInt(30);
    }

    public void setDeviceName(String s) throws RemoteException {
        setString(31, s);
    }

    public String getDeviceName() throws RemoteException {
        return getString(32);
    }

    public void setDuplex(boolean flag) throws RemoteException {
        setInt(33, flag ? 1 : 0);
    }

    public boolean isDuplex() throws RemoteException {
        return getInt(34) != 0;
    }

    /**
     * Unlike the other pairs, in this pair the getter takes the lower code.
     */
    public float getMarginTop() throws RemoteException {
        return getFloat(35);
    }

    public void setMarginTop(float f) throws RemoteException {
        setFloat(36, f);
    }
}
