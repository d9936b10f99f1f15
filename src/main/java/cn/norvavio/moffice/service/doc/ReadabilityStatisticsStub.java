/*
 * Maps an IBinder to ReadabilityStatistics and answers the interface descriptor query on the
 * service end. The descriptor string appears twice, and both copies have to agree or local lookup
 * and remote checks will disagree.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReadabilityStatisticsStub extends Binder implements ReadabilityStatistics {
	public static ReadabilityStatistics asInterface(IBinder binder) {
		if (binder == null) return null;
		// queryLocalInterface yields an object only when one was registered under this descriptor
		// in this process; null or a foreign type falls through to the proxy.
		IInterface iface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ReadabilityStatistics");
		return iface instanceof ReadabilityStatistics ? (ReadabilityStatistics) iface : new ReadabilityStatisticsProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("cn.norvavio.moffice.service.doc.ReadabilityStatistics");
			return true;
		}
	}

}
