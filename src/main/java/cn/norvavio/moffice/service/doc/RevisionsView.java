/*
 * Remote interface with no declared calls of its own.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;

public interface RevisionsView extends IInterface {
}
