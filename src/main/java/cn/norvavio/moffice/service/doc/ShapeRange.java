package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ShapeRange extends IInterface {
	/** Groups the shapes into one group shape. */
	Shape group() throws RemoteException;

	/** Names the shapes. */
	void setName(String name) throws RemoteException;
}
