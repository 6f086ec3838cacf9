package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * One row of the index table.
 * 48 bytes little-endian: int id, 20-byte GBK name, floats prevClose, last, amount, ints
 * risingCount, flatCount, fallingCount. A guess; no caller fixes it.
 */
public class Segment {
	public int id;
	public String name;
	public float prevClose;
	public float last;
	public float amount;
	public int risingCount;
	public int flatCount;
	public int fallingCount;

	public static int getRecordSize() { return 4 + 20 + 3 * 4 + 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 48 bytes remain.
	 */
	public static int parse(Segment dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.id = ByteUtil.readInt(data, offset); offset += 4;
		dest.name = ByteUtil.readString(data, offset, 20); offset += 20;
		dest.prevClose = ByteUtil.readFloat(data, offset); offset += 4;
		dest.last = ByteUtil.readFloat(data, offset); offset += 4;
		dest.amount = ByteUtil.readFloat(data, offset); offset += 4;
		dest.risingCount = ByteUtil.readInt(data, offset); offset += 4;
		dest.flatCount = ByteUtil.readInt(data, offset); offset += 4;
		dest.fallingCount = ByteUtil.readInt(data, offset); offset += 4;

		return offset;
	}
}
