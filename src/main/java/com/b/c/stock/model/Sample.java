package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Today's money flow: trade date (yyyyMMdd), net inflow (valueA), and the retail, big holder and
 * main force shares (valueB, valueC, valueD).
 * 20 bytes little-endian: int timestamp, then floats valueA to valueD. The layout is a guess; no
 * caller fixes it.
 */
public class Sample {
	public int timestamp;
	public float valueA;
	public float valueB;
	public float valueC;
	public float valueD;

	public static int getRecordSize() { return 5 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 20 bytes remain.
	 */
	public static int readFrom(Sample dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.timestamp = ByteUtil.readInt(data, offset); offset += 4;
		dest.valueA = ByteUtil.readFloat(data, offset); offset += 4;
		dest.valueB = ByteUtil.readFloat(data, offset); offset += 4;
		dest.valueC = ByteUtil.readFloat(data, offset); offset += 4;
		dest.valueD = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
