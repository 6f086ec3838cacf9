package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Holding shares by class over 30 days, in percent: retail, big holder and main force.
 * 12 bytes little-endian: the three floats in that order. A guess; no caller fixes it.
 */
public class PathList {
	public float retailShare;
	public float bigHolderShare;
	public float mainForceShare;

	public static int getRecordSize() { return 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 12 bytes remain.
	 */
	public static int readFrom(PathList dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.retailShare = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolderShare = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForceShare = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
