package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Today's money flow: trade date (yyyyMMdd), net inflow, and the retail, big holder and main
 * force shares.
 * 20 bytes little-endian: int tradeDate, then floats netInflow to mainForceShare. The layout is a
 * guess; no caller fixes it.
 */
public class Sample {
	public int tradeDate;
	public float netInflow;
	public float retailShare;
	public float bigHolderShare;
	public float mainForceShare;

	public static int getRecordSize() { return 5 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 20 bytes remain.
	 */
	public static int readFrom(Sample dest, byte[] data, int offset) {

		if(dest == null || offset + getRecordSize() > data.length)
			return -1;

		dest.tradeDate = ByteUtil.readInt(data, offset); offset += 4;
		dest.netInflow = ByteUtil.readFloat(data, offset); offset += 4;
		dest.retailShare = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolderShare = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForceShare = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
