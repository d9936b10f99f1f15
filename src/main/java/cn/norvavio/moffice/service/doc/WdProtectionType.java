/*
 * Protection levels that cq reads with cY and sets with a.
 */
package cn.norvavio.moffice.service.doc;

public enum WdProtectionType {
	wdNoProtection, wdAllowOnlyReading
}
