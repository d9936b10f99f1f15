package cn.norvavio.moffice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder-side base of OfficeService. The suite serves it from its own process; only a service
 * living in this process is found, through its descriptor.
 */
public abstract class OfficeServiceStub extends Binder implements OfficeService {
	public static final String DESCRIPTOR = "cn.norvavio.moffice.service.OfficeService";

	public OfficeServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Null gives null, as does a binder that holds no OfficeService.
	 */
	public static OfficeService asInterface(IBinder binder) {
		if (binder == null) return null;
		IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
		return iface instanceof OfficeService ? (OfficeService) iface : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
