/*
 * Proxy for Research holding the binder given at construction, which asBinder returns unchanged.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class ResearchProxy implements Research {
	private IBinder remote;

	ResearchProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
