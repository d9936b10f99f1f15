/*
 * Span of document text whose content be reads and d replaces.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface TextRange extends IInterface {
	/** The text. */
	String be() throws RemoteException;

	/** Replaces the text. */
	void d(String text) throws RemoteException;
}
