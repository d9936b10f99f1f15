package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

 /**
  * The office application that holds the documents.
  */
 public interface Application extends IInterface {
	/** The current selection. */
	Selection getSelection() throws RemoteException;
}
