package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface FillFormat extends IInterface {
	/** Shows or hides the fill. */
	void setVisible(MsoTriState visible) throws RemoteException;
}
