package cn.norvavio.moffice.service;

import android.os.IInterface;

/**
 * An open workbook.
 */
public interface Workbook extends IInterface {
}
