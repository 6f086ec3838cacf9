/*
 * Reads a 17-byte item record: a 9-byte name, then price and change floats.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class ItemRecord {
	public String name;
	public int code;
	public float price = 00.f;
	public float change = 00.f;
	
	public static int getRecordSize() { return 17; }
	
	public static int getOkCode() { return 0; }

	
	/**
	 * Returns getOkCode() (0) on success, or -1 when any read throws. Fields read before a failure
	 * stay set, and code is never filled.
	 */
	public static int parse(ItemRecord dest, byte[] data, int offset) {
		
		int code = -1;
		
		try 
		{
			dest.name = ByteUtil.readString(data, offset, 9); offset += 9;
			dest.price = ByteUtil.readFloat(data, offset); offset += 4;
			dest.change = ByteUtil.readFloat(data, offset); offset += 4;
			code = 0;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	
		return code;
	}	

	
	
}
