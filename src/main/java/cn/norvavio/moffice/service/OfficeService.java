package cn.norvavio.moffice.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.Document;

/**
 * The office suite's bound service: opens and creates documents. The intent is the one
 * cn.norvavio.moffice.demo.a.OpenIntentBuilder builds.
 */
public interface OfficeService extends IInterface {
	/** Opens a word-processing document. */
	Document openDocument(String path, String password, Intent intent) throws RemoteException;

	/** Creates a word-processing document saved as path. */
	Document newDocument(String path, Intent intent) throws RemoteException;

	/** The spreadsheet side. */
	Workbooks getWorkbooks() throws RemoteException;

	/** Opens a presentation. */
	Presentation openPresentation(String path, String password, Intent intent) throws RemoteException;
}
