/*
 * Names of views that a_2 passes on under its viewTypes option.
 */
package cn.norvavio.moffice.client;

public enum ViewType {
	VT_FILE_SHARE, VT_MENU_REVIEW, VT_MENU_FILE, VT_VIEW_WEBLAYOUT
}
