package com.almetix.pageimage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class OutputWriter {

	private byte[] data;

	// the source document of a PGF: its length is the header's second little-endian int, its bytes follow the 16-byte header
	public byte[] convert(byte[] pgf)
	{
		int length = ByteBuffer.wrap(pgf, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		return Arrays.copyOfRange(pgf, 16, 16 + length);
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public void save(String path)
	{
		try {
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(data);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
