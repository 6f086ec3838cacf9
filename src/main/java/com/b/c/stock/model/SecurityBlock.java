/*
 * Groups one name record with 10 tick records and reads them back to back from a buffer.
 */
package com.b.c.stock.model;

public class SecurityBlock {

	public static int entryCount = 10;
	public NameRecord nameRecord;
	public TickRecord[] ticks;
	
	public SecurityBlock() {
		nameRecord = new NameRecord();
		ticks = new TickRecord[entryCount];
		for(int i=0; i < entryCount; i++)
			ticks[i] = new TickRecord();
	}
	
	/**
	 * With the default count this is 24 + 10 * 25 = 274 bytes.
	 */
	public static int getSize() { 
		return NameRecord.getRecordSize() + entryCount * TickRecord.getRecordSize(); 
	}
	
	public static int parse(SecurityBlock dest, byte[] data, int offset) {
		
		// The whole block is checked up front, so the -1 results of the sub-parsers go unchecked.
		// Returns the offset past the block.
		if(dest == null || offset + getSize() > data.length)
			return -1;
		
		NameRecord.parse(dest.nameRecord, data, offset);
		offset += NameRecord.getRecordSize();
		
		for(int i=0; i < entryCount; i++) {		
			TickRecord.parse(dest.ticks[i], data, offset);
			offset += TickRecord.getRecordSize();
		}
				
		return offset;
	}	
}
