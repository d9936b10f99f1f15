/*
 * Presents a raw binder as a Revision, with asBinder handing the same binder back.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class RevisionProxy implements Revision {
	private IBinder remote;

	RevisionProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
