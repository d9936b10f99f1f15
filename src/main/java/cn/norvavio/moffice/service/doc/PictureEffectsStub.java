/*
 * Turns an IBinder into a PictureEffects handle and answers the binder descriptor query for the
 * service side; both methods use the same descriptor string, so it must stay identical in
 * asInterface and onTransact.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PictureEffectsStub extends Binder implements PictureEffects {
	public static PictureEffects asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.PictureEffects");
		// An object registered in this process under the descriptor is returned directly; any
		// other binder gets wrapped in a PictureEffectsProxy.
		return iface instanceof PictureEffects ? (PictureEffects) iface : new PictureEffectsProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.PictureEffects");
			return true;
		}
	}

}
