package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The floating shapes of a document, numbered from 1.
 */
public interface mp extends IInterface {
	mg a(int index) throws RemoteException;

	long b() throws RemoteException;

	/** Adds a picture from a file. */
	mg a(String path, boolean linkToFile, boolean saveWithDocument, float left, float top, float width, float height,
			int anchor, WrapType wrapType) throws RemoteException;

	/** Adds a text box anchored at the given range. */
	mg b(MsoTextOrientation orientation, float left, float top, float width, float height, TextRange anchor)
			throws RemoteException;
}
