/*
 * Opens spreadsheet workbooks for the office service, given a path, password and open intent.
 */
package cn.norvavio.moffice.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface Workbooks extends IInterface {
	/** Opens a workbook. */
	Workbook open(String path, String password, Intent intent) throws RemoteException;
}
