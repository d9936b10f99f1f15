/*
 * Encodes and decodes Base64-style text through one static 65-character alphabet whose index 64 is
 * the pad character. setAlphabet, although an instance method, swaps that alphabet for every
 * caller of the static encode and decode.
 */
package com.almetix.license;

import java.io.ByteArrayOutputStream;

class Base64Codec {
	
	private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	/**
	 * Splits each 3-byte group into four 6-bit indices. offjump records the last slot holding data
	 * (1, 2 or 3 for a group of 1, 2 or 3 bytes), and later slots get index 64. One byte therefore
	 * yields two characters and two pads, and empty input yields "".
	 */
	public static String encode(byte[] srcData) {
		int originlen = srcData.length;
		int offset = 0;
		StringBuffer buffer = new StringBuffer();
		byte[] temp = new byte[4];

		for (int i = 0; i < originlen; i = i + 3) {
			int offjump = -1;
			for (int j = i; (j < (i + 3)) && (j < originlen); j++) {
				byte data = srcData[j];
				offset = j % 3;
				switch (offset) {
				case 0:
					temp[0] = (byte) ((data & 0xFc) >> 2);
					temp[1] = (byte) ((data & 0x03) << 4);
					offjump = 1;
					break;
				case 1:
					temp[1] += (data & 0xF0) >> 4;
					temp[2] = (byte) ((data & 0x0F) << 2);
					offjump = 2;
					break;
				case 2:
					temp[2] += (data & 0xC0) >> 6;
					temp[3] = (byte) ((data & 0x3F));
					offjump = 3;
					break;
				default:
					break;
				}
			}

			for (int j = 0; j < 4; j++) {
				if (j > offjump) {
					temp[j] = 64;
				}
				buffer.append(alphabet.charAt(temp[j]));
			}
		}
		return buffer.toString();
	}

	/**
	 * Characters are taken as bytes in the platform default charset, and pad characters (index 64)
	 * are skipped. Since i steps by 4, j % 4 gives each character's place in its group. offjump
	 * ends as bytes produced minus one: two data characters write 1 byte, three write 2 and four
	 * write 3.
	 */
	public static byte[] decode(String srcData) {
		byte[] data = srcData.getBytes();

		int originlen = data.length;
		int offset = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] temp = new byte[3];

		byte poc = 0;
		for (int i = 0; i < originlen; i = i + 4) {
			int offjump = -1;
			for (int j = i; (j < (i + 4)) && (j < originlen); j++) {
				byte value = (byte) alphabet.indexOf(data[j]);
				if (64 == value) {
					continue;
				}

				offset = j % 4;
				switch (offset) {
				case 0:
					// The cast to byte keeps only the low 8 bits of the shifted index, and later
					// slots add the remaining bits.
					poc = (byte) (value << 2);
					temp[0] = poc;
					break;
				case 1:
					poc = (byte) ((value & 0xf0) >> 4);
					temp[0] += poc;
					poc = (byte) ((value & 0x0f) << 4);
					temp[1] = poc;
					offjump = 0;
					break;
				case 2:
					poc = (byte) ((value & 0xfc) >> 2);
					temp[1] += poc;
					poc = (byte) ((value & 0x03) << 6);
					temp[2] = poc;
					offjump = 1;
					break;
				case 3:
					poc = value;
					temp[2] += poc;
					offjump = 2;
					break;
				default:
					break;
				}
			}
			for (int j = 0; j <= offjump; j++) {
				out.write(temp[j]);
			}
		}
		return out.toByteArray();
	}
	
	public void setAlphabet(String alphabet) {
        // Lengths other than 65 are rejected with IllegalArgumentException, so the pad always
        // stays at index 64.
        if (alphabet.length() == 65)
        	Base64Codec.alphabet = alphabet;
        else
        	throw new IllegalArgumentException("base64必须65位");
    }
}
