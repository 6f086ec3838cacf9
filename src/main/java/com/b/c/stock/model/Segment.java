package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * One row of the index table: previous close (startX), last (startY), amount (width) and three
 * up/down/flat counts.
 * 48 bytes little-endian: int id, 20-byte GBK name, floats startX, startY, width, ints flagA,
 * flagB, flagC. A guess; no caller fixes it.
 */
public class Segment {
	public int id;
	public String name;
	public float startX;
	public float startY;
	public float width;
	public int flagA;
	public int flagB;
	public int flagC;

	public static int getRecordSize() { return 4 + 20 + 3 * 4 + 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 48 bytes remain.
	 */
	public static int parse(Segment dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.id = ByteUtil.readInt(data, offset); offset += 4;
		dest.name = ByteUtil.readString(data, offset, 20); offset += 20;
		dest.startX = ByteUtil.readFloat(data, offset); offset += 4;
		dest.startY = ByteUtil.readFloat(data, offset); offset += 4;
		dest.width = ByteUtil.readFloat(data, offset); offset += 4;
		dest.flagA = ByteUtil.readInt(data, offset); offset += 4;
		dest.flagB = ByteUtil.readInt(data, offset); offset += 4;
		dest.flagC = ByteUtil.readInt(data, offset); offset += 4;

		return offset;
	}
}
