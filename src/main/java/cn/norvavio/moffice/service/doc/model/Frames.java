/*
 * Remote office interface adding nothing beyond asBinder.
 */
package cn.norvavio.moffice.service.doc.model;

import android.os.IInterface;

public interface Frames extends IInterface {
}
