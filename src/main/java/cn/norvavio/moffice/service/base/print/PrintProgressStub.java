package cn.norvavio.moffice.service.base.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrintProgressStub extends Binder
        implements PrintProgress {

    /**
     * Returns null for a null binder and the object itself when it lives in this process;
     * otherwise it wraps the binder in a proxy.
     */
    public static PrintProgress asInterface(IBinder ibinder) {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface(
                "cn.norvavio.moffice.service.base.print.PrintProgress");
        if(iinterface instanceof PrintProgress)
            return (PrintProgress)iinterface;
        else
            return new PrintProgressProxy(ibinder);
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException {
        switch(i) {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        // The reply carries only the descriptor, with no exception header.
        case INTERFACE_TRANSACTION:
            parcel1.writeString("cn.norvavio.moffice.service.base.print.PrintProgress");
            return true;

        case 1:
            // The call is rejected unless the caller wrote this exact interface token first.
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintProgress");
            updateProgress(parcel.readInt());
            parcel1.writeNoException();
            return true;

        // The boolean travels as int 1 or 0. writeNoException must come first because the proxy
        // reads the status before the value.
        case 2:
            parcel.enforceInterface("cn.norvavio.moffice.service.base.print.PrintProgress");
            boolean flag = isCancelled();
            parcel1.writeNoException();
            parcel1.writeInt(flag ? 1 : 0);
            return true;
        }
    }
}
