package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The floating shapes of a document, numbered from 1.
 */
public interface Shapes extends IInterface {
	Shape item(int index) throws RemoteException;

	long getCount() throws RemoteException;

	/** Adds a picture from a file. */
	Shape addPicture(String path, boolean linkToFile, boolean saveWithDocument, float left, float top, float width, float height,
			int anchor, WrapType wrapType) throws RemoteException;

	/** Adds a text box anchored at the given range. */
	Shape addTextbox(MsoTextOrientation orientation, float left, float top, float width, float height, TextRange anchor)
			throws RemoteException;
}
