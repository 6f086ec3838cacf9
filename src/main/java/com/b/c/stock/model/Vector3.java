package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * One minute of a MinuteBlock, 12 bytes little-endian: float price, float volume (running total
 * for the day) and float avgPrice.
 */
public class Vector3 {
	public float price;
	public float volume;
	public float avgPrice;

	public static int sizeInBytes() { return 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 12 bytes remain.
	 */
	public static int readFrom(Vector3 dest, byte[] data, int offset) {

		if(dest == null || offset + sizeInBytes() > data.length)
			return -1;

		dest.price = ByteUtil.readFloat(data, offset); offset += 4;
		dest.volume = ByteUtil.readFloat(data, offset); offset += 4;
		dest.avgPrice = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
