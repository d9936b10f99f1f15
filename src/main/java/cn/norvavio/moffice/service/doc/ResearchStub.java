/*
 * Converts a binder into a Research handle, preferring a same-process object, and replies with the
 * descriptor when a remote caller asks for it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ResearchStub extends Binder implements Research {
	public static Research asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Research");
		return iface instanceof Research ? (Research) iface : new ResearchProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Codes other than INTERFACE_TRANSACTION get Binder's default handling.
		default:
			return super.onTransact(code, data, reply, flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.Research");
			return true;
		}
	}

}
