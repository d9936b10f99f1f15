/*
 * Client-side PrintProgress that marshals each call into a Parcel, sends it through the wrapped
 * IBinder and reads the result back from the reply. Its transaction codes and interface token must
 * match what PrintProgressStub.onTransact checks.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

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
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean cancelled = false;
        try {
            data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintProgress");
            // Code 2 maps to isCancelled on the stub, and flags 0 makes the call synchronous, so
            // the reply is filled before transact returns.
            remote.transact(2, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply header, before the
            // result is read.
            reply.readException();
            // The stub writes 1 or 0, and any nonzero value counts as cancelled.
            cancelled = reply.readInt() != 0;
        }
        finally {
            // Both parcels return to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
        return cancelled;
    }

    public void updateProgress(int progress)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.norvavio.moffice.service.base.print.PrintProgress");
            data.writeInt(progress);
            remote.transact(1, data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }
}
