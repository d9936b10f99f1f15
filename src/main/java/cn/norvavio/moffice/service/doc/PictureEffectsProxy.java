/*
 * Client-side wrapper that only holds a binder and hands it back from asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class PictureEffectsProxy implements PictureEffects {
	private IBinder remote;

	PictureEffectsProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
