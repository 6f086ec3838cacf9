/*
 * Reads a 29-byte quote snapshot: a serial, a 9-byte symbol, bid, ask, last and volume.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class StockSnapshot {

	public String symbol;
	public float last;
	public float ask;
	public float bid;
	public int serial;
	public int volume;
	
	public static int getRecordSize() { return 29; }

	public static int parse(StockSnapshot dest, byte[] src, int offset)
	{		
		// The size is 4 + 9 + 4 + 4 + 4 + 4 = 29. Returns the offset past the record, or -1 when
		// it does not fit.
		if(dest == null || offset + StockSnapshot.getRecordSize() > src.length)
			return -1;
		
		// Bytes are read as serial, symbol, bid, ask, last, volume, which is not the order the
		// fields are declared in.
		dest.serial = ByteUtil.readInt(src, offset); offset += 4; 
		dest.symbol = ByteUtil.readString(src, offset, 9); offset += 9;
		dest.bid = ByteUtil.readFloat(src, offset); offset += 4;
		dest.ask = ByteUtil.readFloat(src, offset); offset += 4;	
		dest.last = ByteUtil.readFloat(src, offset); offset += 4;
		dest.volume = ByteUtil.readInt(src, offset); offset += 4;
		
		return offset;
	}
}
