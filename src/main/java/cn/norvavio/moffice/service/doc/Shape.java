package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A floating shape.
 */
public interface Shape extends IInterface {
	MsoShapeType getType() throws RemoteException;

	/** The shape's name. */
	String getName() throws RemoteException;

	/** Shows or hides the shape. */
	void setVisible(MsoTriState visible) throws RemoteException;

	TextFrame getTextFrame() throws RemoteException;

	/** The items of a group. */
	GroupShapes getGroupItems() throws RemoteException;

	LineFormat getLine() throws RemoteException;

	FillFormat getFill() throws RemoteException;
}
