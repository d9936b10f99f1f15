/*
 * A Revisions view of a binder; the stored binder is all that asBinder returns.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class RevisionsProxy implements Revisions {
	private IBinder remote;

	RevisionsProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
