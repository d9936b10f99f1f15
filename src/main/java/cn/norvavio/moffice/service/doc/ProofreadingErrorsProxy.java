/*
 * Holds the remote binder for ProofreadingErrors and returns it from asBinder; it adds no calls of
 * its own.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IBinder;

 class ProofreadingErrorsProxy implements ProofreadingErrors {
	private IBinder remote;

	ProofreadingErrorsProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
