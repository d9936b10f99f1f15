package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Statistics of a document.
 */
public interface gq extends IInterface {
	/** The number of inline graphics in the text. */
	long b() throws RemoteException;
}
