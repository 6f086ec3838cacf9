package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class PointRecord {
	public int index;
	public float x;
	public float y;
	
	/**
	 * 12 bytes: index, x and y, four bytes each.
	 */
	public static int getRecordSize() { return 12; }
	
	public static void parse(PointRecord dest, byte[] data, int offset) {
		
		// The guard checks only that offset lies within the array, not that 12 bytes remain.
		if(dest == null || offset > data.length || data.length == 0 )
			return;
		
		dest.index = ByteUtil.readInt(data, offset);
		offset += 4;
		dest.x = ByteUtil.readFloat(data, offset);
		dest.y = ByteUtil.readFloat(data, offset+4);	
	}	
	
	
}
