package cn.norvavio.moffice.service;

/**
 * A value of any type handed across the office API; a position arrives as a Float.
 */
public class Variant {
	public Object value;
}
