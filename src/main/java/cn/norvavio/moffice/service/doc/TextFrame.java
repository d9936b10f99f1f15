package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

public interface TextFrame extends IInterface {
	/** True when the frame holds text. */
	boolean f() throws RemoteException;

	TextRange s() throws RemoteException;
}
