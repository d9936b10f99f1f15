package com.almetix.pageimage;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

// writes one bitmap as a GIF89a file: palette of at most 256 colours, LZW image data, transparent colour marked
public class GifEncoder {

	private OutputStream out;
	private int transparent;
	private boolean hasTransparent = false;

	public void setTransparent(int color)
	{
		transparent = color;
		hasTransparent = true;
	}

	public void start(String path)
	{
		try {
			out = new BufferedOutputStream(new FileOutputStream(path));
			out.write("GIF89a".getBytes("US-ASCII"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// the palette key of a colour: its rgb with the low `shift` bits of each channel dropped
	private int key(int color, int shift)
	{
		if (hasTransparent && Color.alpha(color) < 128)
			color = transparent;
		int m = (0xFF << shift) & 0xFF;
		return color & ((m << 16) | (m << 8) | m);
	}

	public void addFrame(Bitmap bitmap)
	{
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

		// drop low bits until the colours fit in 256
		HashMap<Integer, Integer> index = new HashMap<Integer, Integer>();
		int[] palette = new int[256];
		int shift = 0;
		for (int i = 0; i < pixels.length; i++) {
			int k = key(pixels[i], shift);
			if (index.containsKey(k))
				continue;
			if (index.size() == 256) {
				shift++;
				index.clear();
				i = -1;
				continue;
			}
			palette[index.size()] = pixels[i];
			index.put(k, index.size());
		}
		int bits = 1;
		while ((1 << bits) < index.size())
			bits++;
		Integer transIndex = hasTransparent ? index.get(key(transparent, shift)) : null;

		byte[] indices = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
			indices[i] = (byte) (int) index.get(key(pixels[i], shift));

		try {
			// logical screen descriptor with a global colour table of 2^bits entries
			writeShort(w);
			writeShort(h);
			out.write(0xF0 | (bits - 1));
			out.write(0);
			out.write(0);
			for (int i = 0; i < (1 << bits); i++) {
				out.write(Color.red(palette[i]));
				out.write(Color.green(palette[i]));
				out.write(Color.blue(palette[i]));
			}
			// graphic control extension: the transparent colour's index
			out.write(new byte[] { 0x21, (byte) 0xF9, 4, (byte) (transIndex != null ? 1 : 0), 0, 0 });
			out.write(transIndex != null ? transIndex : 0);
			out.write(0);
			// image descriptor and LZW data in blocks of at most 255 bytes
			out.write(0x2C);
			writeShort(0);
			writeShort(0);
			writeShort(w);
			writeShort(h);
			out.write(0);
			int minCodeSize = Math.max(2, bits);
			out.write(minCodeSize);
			byte[] data = compress(indices, minCodeSize);
			for (int pos = 0; pos < data.length; pos += 255) {
				int len = Math.min(255, data.length - pos);
				out.write(len);
				out.write(data, pos, len);
			}
			out.write(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void finish()
	{
		try {
			out.write(0x3B);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeShort(int value) throws IOException
	{
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}

	private ByteArrayOutputStream packed;
	private int bitBuffer, bitCount, codeSize;

	private void emit(int code)
	{
		bitBuffer |= code << bitCount;
		bitCount += codeSize;
		while (bitCount >= 8) {
			packed.write(bitBuffer & 0xFF);
			bitBuffer >>>= 8;
			bitCount -= 8;
		}
	}

	// LZW with variable code sizes up to 12 bits; a clear code restarts the table when it is full
	private byte[] compress(byte[] indices, int minCodeSize)
	{
		packed = new ByteArrayOutputStream();
		bitBuffer = 0;
		bitCount = 0;
		int clear = 1 << minCodeSize, end = clear + 1;
		codeSize = minCodeSize + 1;
		int next = end + 1;
		HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
		emit(clear);
		int prefix = indices[0] & 0xFF;
		for (int i = 1; i < indices.length; i++) {
			int k = indices[i] & 0xFF;
			Integer code = table.get((prefix << 8) | k);
			if (code != null) {
				prefix = code;
				continue;
			}
			emit(prefix);
			// the decoder widens its codes once its table reaches 2^codeSize
			if (next >= (1 << codeSize) && codeSize < 12)
				codeSize++;
			if (next < 4096) {
				table.put((prefix << 8) | k, next++);
			} else {
				emit(clear);
				table.clear();
				next = end + 1;
				codeSize = minCodeSize + 1;
			}
			prefix = k;
		}
		emit(prefix);
		if (next >= (1 << codeSize) && codeSize < 12)
			codeSize++;
		emit(end);
		if (bitCount > 0)
			packed.write(bitBuffer & 0xFF);
		return packed.toByteArray();
	}
}
