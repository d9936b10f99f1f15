/*
 * Obtains a ReflectionFormat from a binder and, on the service side, reports its descriptor.
 * asInterface prefers the in-process object; onTransact replies to INTERFACE_TRANSACTION and hands
 * all other codes to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReflectionFormatStub extends Binder implements ReflectionFormat {
	public static ReflectionFormat asInterface(IBinder binder) {
		// A null binder returns null here rather than a proxy around nothing.
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ReflectionFormat");
		return iface instanceof ReflectionFormat ? (ReflectionFormat) iface : new ReflectionFormatProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.ReflectionFormat");
			return true;
		}
	}

}
