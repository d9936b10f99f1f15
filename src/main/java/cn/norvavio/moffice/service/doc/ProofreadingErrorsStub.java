/*
 * Gives callers a ProofreadingErrors view of a binder and replies to the descriptor query on the
 * service side. asInterface looks for a same-process object first, and onTransact handles only
 * INTERFACE_TRANSACTION, leaving every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProofreadingErrorsStub extends Binder implements ProofreadingErrors {
	public static ProofreadingErrors asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ProofreadingErrors");
		return iface instanceof ProofreadingErrors ? (ProofreadingErrors) iface : new ProofreadingErrorsProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		// Remote callers send this code to learn which interface the binder implements, so the
		// reply must match asInterface's descriptor.
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.ProofreadingErrors");
			return true;
		}
	}

}
