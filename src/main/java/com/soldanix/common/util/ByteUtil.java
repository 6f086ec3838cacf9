package com.soldanix.common.util;

import java.nio.charset.Charset;

import com.b.c.stock.model.DataFile;

/**
 * Reads the little-endian numbers and the fixed-width GBK texts of the quote server's binary files.
 */
public class ByteUtil {

	public static int readInt(byte[] data, int offset) {
		return DataFile.readInt(data, offset);
	}

	public static float readFloat(byte[] data, int offset) {
		return DataFile.readFloat(data, offset);
	}

	/** The text in the {@code length} bytes from {@code offset}, up to its first zero byte. */
	public static String readString(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && end < data.length && data[end] != 0) {
			end++;
		}
		return new String(data, offset, end - offset, Charset.forName("GBK")).trim();
	}
}
