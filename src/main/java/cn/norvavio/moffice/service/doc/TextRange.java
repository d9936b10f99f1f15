/*
 * A span of document text that can be read whole or replaced by new text.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface TextRange extends IInterface {
	/** The text. */
	String getText() throws RemoteException;

	/** Replaces the text. */
	void setText(String text) throws RemoteException;
}
