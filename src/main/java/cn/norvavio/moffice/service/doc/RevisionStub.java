/*
 * Produces a Revision from an IBinder, using a local object when one exists in this process, and
 * answers descriptor queries from remote callers.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RevisionStub extends Binder implements Revision {
	public static Revision asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Revision");
		// Outside the owning process the cast fails, so calls go through RevisionProxy.
		return iface instanceof Revision ? (Revision) iface : new RevisionProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.Revision");
			return true;
		}
	}

}
