/*
 * Binder interface with no methods beyond the asBinder it inherits from IInterface.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;

 public interface MarkerInterface extends IInterface {
}
