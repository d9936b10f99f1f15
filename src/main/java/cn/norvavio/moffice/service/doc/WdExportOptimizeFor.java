/*
 * Has no constants, so a variable of this type only holds null.
 */
package cn.norvavio.moffice.service.doc;

public enum WdExportOptimizeFor {
}
