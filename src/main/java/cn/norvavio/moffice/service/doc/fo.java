package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The shapes of a group, numbered from 1.
 */
public interface fo extends IInterface {
	long b() throws RemoteException;

	mg a(int index) throws RemoteException;
}
