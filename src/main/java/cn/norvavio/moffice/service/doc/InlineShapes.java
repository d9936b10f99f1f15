package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The graphics in the text of a document.
 */
public interface InlineShapes extends IInterface {
	long getCount() throws RemoteException;
}
