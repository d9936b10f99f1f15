/*
 * Server-side base for PrintProgress: a subclass supplies updateProgress and isCancelled, and
 * onTransact decodes incoming Binder calls into them and encodes the results. asInterface gives
 * callers either a local PrintProgress or a PrintProgressProxy wrapping the binder.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PrintProgressStub extends Binder
        implements PrintProgress {

    public static PrintProgress asInterface(IBinder ibinder) {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface(
                "cn.norvavio.moffice.service.base.print.PrintProgress");
        // A local object that implements PrintProgress is used directly, with no parceling;
        // anything else gets wrapped in a proxy.
        if(iinterface instanceof PrintProgress)
            return (PrintProgress)iinterface;
        else
            return new PrintProgressProxy(ibinder);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch(code) {
        default:
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);

        // The reply carries only the descriptor, with no exception header.
        case INTERFACE_TRANSACTION:
            reply.writeString("cn.norvavio.moffice.service.base.print.PrintProgress");
            return true;

        case 1:
            // enforceInterface throws SecurityException when the caller's token names another
            // interface, before the progress int is read.
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintProgress");
            updateProgress(data.readInt());
            reply.writeNoException();
            return true;

        case 2:
            data.enforceInterface("cn.norvavio.moffice.service.base.print.PrintProgress");
            boolean cancelled = isCancelled();
            reply.writeNoException();
            // Booleans travel as 1 or 0 because the proxy reads an int.
            reply.writeInt(cancelled ? 1 : 0);
            return true;
        }
    }
}
