/*
 * Declares no calls; a document's floating shapes come through mp instead.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;

public interface Shapes extends IInterface {
}
