package com.almetix.license;

/**
 * base64 common codec for alphabet and padding.
 */
class Base64Constants {
	// The base64 alphabet
	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char padding =	'=';
}
