package cn.norvavio.moffice.service;

import android.os.IInterface;

/**
 * An open presentation.
 */
public interface Presentation extends IInterface {
}
