/*
 * Remote callback interface with two calls, one pushing a progress value and one asking whether
 * cancellation was requested.
 */
package cn.norvavio.moffice.service.base.print;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrintProgress extends IInterface {

    void updateProgress(int progress)
            throws RemoteException;

    boolean isCancelled()
            throws RemoteException;

}
