/*
 * Two-valued flag taken by the show-or-hide calls of shapes, fills and lines.
 */
package cn.norvavio.moffice.service.doc;

public enum MsoTriState {
	msoTrue, msoFalse
}
