package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface TextFrame extends IInterface {
	/** True when the frame holds text. */
	boolean hasText() throws RemoteException;

	TextRange getTextRange() throws RemoteException;
}
