package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface LineFormat extends IInterface {
	/** Shows or hides the outline. */
	void setVisible(MsoTriState visible) throws RemoteException;
}
