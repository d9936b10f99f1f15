/*
 * Remote interface adding nothing beyond the IInterface contract.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;

public interface Frame extends IInterface {
}
