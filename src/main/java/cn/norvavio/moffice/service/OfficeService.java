package cn.norvavio.moffice.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.cq;

/**
 * The office suite's bound service: opens and creates documents. The intent is the one
 * cn.norvavio.moffice.demo.a.c builds.
 */
public interface OfficeService extends IInterface {
	/** Opens a word-processing document. */
	cq a(String path, String password, Intent intent) throws RemoteException;

	/** Creates a word-processing document saved as path. */
	cq b(String path, Intent intent) throws RemoteException;

	/** The spreadsheet side. */
	Workbooks b() throws RemoteException;

	/** Opens a presentation. */
	Presentation d(String path, String password, Intent intent) throws RemoteException;
}
