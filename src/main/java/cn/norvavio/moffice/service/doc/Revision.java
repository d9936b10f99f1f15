/*
 * An empty binder interface whose only operation is IInterface's asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;

 public interface Revision extends IInterface {
}
