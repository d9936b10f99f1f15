/*
 * The selection of a word-processing document: its text range, its selected shapes, and
 * information queried by WdInformation key.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

public interface Selection extends IInterface {
	Variant getInformation(WdInformation info) throws RemoteException;

	/** The selected range. */
	TextRange getRange() throws RemoteException;

	/** The selected shapes. */
	ShapeRange getShapeRange() throws RemoteException;
}
