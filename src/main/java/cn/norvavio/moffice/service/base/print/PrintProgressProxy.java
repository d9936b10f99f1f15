package cn.norvavio.moffice.service.base.print;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of PrintProgress. Each call is a blocking two-way transact to the remote binder.
 */
class PrintProgressProxy
        implements PrintProgress {

    private IBinder remote;

    PrintProgressProxy(IBinder ibinder) {
        remote = ibinder;
    }

    public IBinder asBinder() {
        return remote;
    }

    public boolean isCancelled()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        boolean flag = false;
        try {
            parcel.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintProgress");
            // Code 2 must match the stub's isCancelled case. Flag 0 makes the call wait for the
            // reply.
            remote.transact(2, parcel, parcel1, 0);
            // Rethrows any exception reported by the remote side before the result is read.
            parcel1.readException();
            flag = parcel1.readInt() != 0;
        }
        finally {
            // Both parcels are recycled even when transact or readException throws.
            parcel1.recycle();
            parcel.recycle();
        }
        return flag;
    }

    public void updateProgress(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintProgress");
            parcel.writeInt(i);
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
