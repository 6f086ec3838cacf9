/*
 * Reads a 24-byte record made of a 20-byte name field and an int code.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class NameRecord {
	public String name;
	public int code;
	
	public static int getRecordSize() { return 24; } 

	
	public static int parse(NameRecord dest, byte[]  data, int offset) {
		
		if(dest == null || offset + getRecordSize() > data.length)
			return -1;		
		// Only 19 of the 20 name bytes are read, but the offset still skips all 20. Returns the
		// offset past the record, or -1.
		dest.name = ByteUtil.readString(data, offset, 19); offset += 20;
		dest.code = ByteUtil.readInt(data, offset); offset += 4;
	
		return offset;
	}	
}
