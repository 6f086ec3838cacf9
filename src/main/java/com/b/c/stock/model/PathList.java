package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Holding shares by class over 30 days, in percent: retail (originX), big holder (originY) and
 * main force (originZ).
 * 12 bytes little-endian: the three floats in that order. A guess; no caller fixes it.
 */
public class PathList {
	public float originX;
	public float originY;
	public float originZ;

	public static int getRecordSize() { return 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 12 bytes remain.
	 */
	public static int readFrom(PathList dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.originX = ByteUtil.readFloat(data, offset); offset += 4;
		dest.originY = ByteUtil.readFloat(data, offset); offset += 4;
		dest.originZ = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
