/*
 * Reads a 28-byte trade record: an int date followed by six floats.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class TradeRecord {
	
	public int date;
	public float open;
	public float high; 
	public float low; 
	public float close;
	public float amount;
	public float turnover;
	
	public static int getRecordSize() { return 7 * 4; }

	
	/**
	 * Returns offset + 28, or -1 for a null dest or a short buffer. For example, offset 100 in a
	 * 127-byte buffer fails because 128 exceeds 127, and dest is left untouched.
	 */
	public static int parse(TradeRecord dest, byte[] data, int offset) {
		
		if(dest == null || offset + getRecordSize() > data.length)
			return -1;
		
		// The buffer order is date, open, high, low, close, amount, turnover.
		dest.date = ByteUtil.readInt(data, offset); offset += 4; 
		dest.open = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.high = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.low = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.close = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.amount = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.turnover = ByteUtil.readFloat(data, offset); offset += 4; 
	
		return offset;
	}	
}
