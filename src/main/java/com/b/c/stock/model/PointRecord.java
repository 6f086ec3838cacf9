/*
 * Reads a 12-byte point: an int index followed by x and y floats.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

public class PointRecord {
	public int index;
	public float x;
	public float y;
	
	public static int getRecordSize() { return 12; }
	
	/**
	 * Returns nothing. On a null dest or a short buffer, dest is left unchanged, so callers cannot
	 * tell these cases from success.
	 */
	public static void parse(PointRecord dest, byte[] data, int offset) {
		
		// The guard checks that a full 12-byte record remains from offset.
		if(dest == null || offset > data.length - getRecordSize() || data.length == 0 )
			return;
		
		dest.index = ByteUtil.readInt(data, offset);
		offset += 4;
		dest.x = ByteUtil.readFloat(data, offset);
		// After the index step, offset points at x, so y is read from bytes 8 to 11 of the record.
		dest.y = ByteUtil.readFloat(data, offset+4);	
	}	
	
	
}
