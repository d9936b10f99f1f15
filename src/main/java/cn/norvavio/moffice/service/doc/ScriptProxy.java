/*
 * Keeps the binder it is constructed with and returns it from asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class ScriptProxy implements Script {
	private IBinder remote;

	ScriptProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
