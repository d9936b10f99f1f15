package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A word-processing document of the office suite.
 */
public interface cq extends IInterface {
	/** The application the document belongs to. */
	Application aM() throws RemoteException;

	/** The floating shapes of the document. */
	mp q() throws RemoteException;

	/** Statistics of the document. */
	gq O() throws RemoteException;

	/** The whole content of the document. */
	TextRange bf() throws RemoteException;

	/** The current selection. */
	Selection g() throws RemoteException;

	WdProtectionType cY() throws RemoteException;

	/** Removes the protection when the password matches. */
	void b(String password) throws RemoteException;

	void a(WdProtectionType type, boolean noReset, String password, boolean useIRM, boolean enforceStyleLock) throws RemoteException;

	/** Saves the document as path in the given format; true when written. */
	boolean a(String path, SaveFormat format, String readPassword, String writePassword) throws RemoteException;

	/** Saves the current page as a picture in the given format; true when written. */
	boolean a(String path, PictureFormat format) throws RemoteException;

	/** True once the document is loaded. */
	boolean e() throws RemoteException;

	/** Shows the document. */
	void n() throws RemoteException;
}
