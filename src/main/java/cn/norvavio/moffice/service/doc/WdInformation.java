/*
 * Items that Selection's a reads back; a position comes as a Float inside a Variant.
 */
package cn.norvavio.moffice.service.doc;

public enum WdInformation {
	wdVerticalPositionRelativeToPage, wdHorizontalPositionRelativeToPage
}
