/*
 * Client-side ReadabilityStatistics that only stores the IBinder it was built with and exposes it
 * through asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class ReadabilityStatisticsProxy implements ReadabilityStatistics {
	private IBinder remote;

	ReadabilityStatisticsProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
