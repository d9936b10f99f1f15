/*
 * Names of actions that a_2 passes on under its actionTypes option.
 */
package cn.norvavio.moffice.client;

public enum ActionType {
	AT_QUICK_CLOSE_REVISEMODE
}
