package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Quote of an index.
 * 52 bytes little-endian: int id, the nine floats last to askVolume, then the ints risingCount,
 * fallingCount, flatCount. No caller fixes this order; it follows the field order.
 */
public class Pose {
	public int id;
	public float last;
	public float prevClose;
	public float open;
	public float high;
	public float low;
	public float amount;
	public float volume;
	public float bidVolume;
	public float askVolume;
	public int risingCount;
	public int fallingCount;
	public int flatCount;

	public static int sizeInBytes() { return 4 + 9 * 4 + 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 52 bytes remain.
	 */
	public static int readFrom(Pose dest, byte[] data, int offset) {

		if(dest == null || offset + sizeInBytes() > data.length)
			return -1;

		dest.id = ByteUtil.readInt(data, offset); offset += 4;
		dest.last = ByteUtil.readFloat(data, offset); offset += 4;
		dest.prevClose = ByteUtil.readFloat(data, offset); offset += 4;
		dest.open = ByteUtil.readFloat(data, offset); offset += 4;
		dest.high = ByteUtil.readFloat(data, offset); offset += 4;
		dest.low = ByteUtil.readFloat(data, offset); offset += 4;
		dest.amount = ByteUtil.readFloat(data, offset); offset += 4;
		dest.volume = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bidVolume = ByteUtil.readFloat(data, offset); offset += 4;
		dest.askVolume = ByteUtil.readFloat(data, offset); offset += 4;
		dest.risingCount = ByteUtil.readInt(data, offset); offset += 4;
		dest.fallingCount = ByteUtil.readInt(data, offset); offset += 4;
		dest.flatCount = ByteUtil.readInt(data, offset); offset += 4;

		return offset;
	}
}
