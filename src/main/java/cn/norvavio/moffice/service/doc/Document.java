package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A word-processing document of the office suite.
 */
public interface Document extends IInterface {
	/** The application the document belongs to. */
	Application getApplication() throws RemoteException;

	/** The floating shapes of the document. */
	Shapes getShapes() throws RemoteException;

	/** The graphics in the text of the document. */
	InlineShapes getInlineShapes() throws RemoteException;

	/** The whole content of the document. */
	TextRange getContent() throws RemoteException;

	/** The current selection. */
	Selection getSelection() throws RemoteException;

	WdProtectionType getProtectionType() throws RemoteException;

	/** Removes the protection when the password matches. */
	void unprotect(String password) throws RemoteException;

	void protect(WdProtectionType type, boolean noReset, String password, boolean useIRM, boolean enforceStyleLock) throws RemoteException;

	/** Saves the document as path in the given format; true when written. */
	boolean saveAs(String path, SaveFormat format, String readPassword, String writePassword) throws RemoteException;

	/** Saves the current page as a picture in the given format; true when written. */
	boolean saveAsPicture(String path, PictureFormat format) throws RemoteException;

	/** True once the document is loaded. */
	boolean isLoaded() throws RemoteException;

	/** Shows the document. */
	void show() throws RemoteException;
}
