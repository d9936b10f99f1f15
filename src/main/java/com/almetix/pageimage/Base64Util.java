/*
 * Converts between bytes and Base64 text through android.util.Base64, with the caller naming the
 * charset of the text.
 */
package com.almetix.pageimage;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util {

	// one line of Base64 text, no line breaks
	public static String encode(byte[] data, String charset)
	{
		return new String(Base64.encode(data, Base64.NO_WRAP), Charset.forName(charset));
	}

	public static String encodeText(byte[] data, String charset)
	{
		return encode(data, charset);
	}

	public static byte[] decode(String text, String charset)
	{
		// DEFAULT accepts line breaks, so wrapped and single-line text both decode; an unknown
		// charset name throws.
		return Base64.decode(text.getBytes(Charset.forName(charset)), Base64.DEFAULT);
	}

	public static String decodeToString(String text, String charset)
	{
		return new String(decode(text, charset), Charset.forName(charset));
	}
}
