/*
 * Reads a 25-byte tick: an int time, a 9-byte code, then price, bid and ask floats.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class TickRecord {
	public int time;
	public String code;
	public float price;
	public float bid;
	public float ask;
	
	public static int getRecordSize() { return 25; } 

	
	/**
	 * Returns offset + 25, or -1 for a null dest or when fewer than 25 bytes remain, leaving dest
	 * unchanged.
	 */
	public static int parse(TickRecord dest, byte[] data, int offset) {
		
		if(dest == null || offset + getRecordSize() > data.length)
			return -1;
		
		dest.time = ByteUtil.readInt(data, offset); offset += 4; 
		dest.code = ByteUtil.readString(data, offset, 9); offset += 9;	
		dest.price = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bid = ByteUtil.readFloat(data, offset); offset += 4;	
		dest.ask = ByteUtil.readFloat(data, offset); offset += 4; 
	
		return offset;
	}	
}
