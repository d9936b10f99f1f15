package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The shapes of a group, numbered from 1.
 */
public interface GroupShapes extends IInterface {
	long getCount() throws RemoteException;

	Shape item(int index) throws RemoteException;
}
