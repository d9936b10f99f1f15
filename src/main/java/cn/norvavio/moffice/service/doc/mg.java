package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A floating shape.
 */
public interface mg extends IInterface {
	MsoShapeType Z() throws RemoteException;

	/** The shape's name. */
	String b() throws RemoteException;

	/** Shows or hides the shape. */
	void b(MsoTriState visible) throws RemoteException;

	TextFrame T() throws RemoteException;

	/** The items of a group. */
	fo n() throws RemoteException;

	LineFormat y() throws RemoteException;

	FillFormat l() throws RemoteException;
}
