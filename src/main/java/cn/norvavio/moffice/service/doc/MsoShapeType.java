/*
 * Kinds of floating shape that mg's Z call reports back.
 */
package cn.norvavio.moffice.service.doc;

public enum MsoShapeType {
	msoPicture, msoTextEffect, msoTextBox, msoAutoShape, msoGroup
}
