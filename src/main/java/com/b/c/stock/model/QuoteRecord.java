/*
 * Reads a 120-byte quote record field by field into public fields and returns the offset after it.
 */
package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * One fixed-size record: an int time followed by 29 floats. The same layout is read into
 * DataFile.Summary.
 */
public class QuoteRecord {
	
	public int time;
	public float last;
	public float open; 
	public float high; 
	public float low;
	/**
	 * amount, volume and turnover sit at bytes 20, 24 and 28 from the start of the record.
	 */
	public float amount;
	public float volume;
	public float turnover;
	/**
	 * The level fields come in price-then-volume pairs, bid before ask, for levels 1 to 5,
	 * starting at byte 32.
	 */
	public float bid1Price;
	public float bid1Volume;
	public float ask1Price;
	public float ask1Volume;
	public float bid2Price;
	public float bid2Volume;
	public float ask2Price;
	public float ask2Volume;
	public float bid3Price;
	public float bid3Volume;
	public float ask3Price;
	public float ask3Volume;
	public float bid4Price;
	public float bid4Volume;
	public float ask4Price;
	public float ask4Volume;
	public float bid5Price;
	public float bid5Volume;
	public float ask5Price;
	public float ask5Volume;
	/**
	 * These are the last two fields of the record, at bytes 112 and 116 from its start.
	 */
	public float outerVolume;
	public float innerVolume;
		
	/**
	 * 30 fields of 4 bytes each: one int and 29 floats.
	 */
	public static int getRecordSize() { return 30 * 4; } 
	
	/**
	 * Returns a new array of getRecordSize() bytes, which Java fills with zeros.
	 */
	public byte[] toBytes() { 
		return new byte[getRecordSize()];
	}
	
	/**
	 * Returns offset + 120, or -1 for a null dest or when fewer than 120 bytes remain. For
	 * example, offset 0 in a 119-byte buffer returns -1 and leaves dest unchanged.
	 */
	public static int parse(QuoteRecord dest, byte[] data, int offset) {
		
		if(dest == null || offset + getRecordSize() > data.length)
			return -1;
		
		// The time is the only integer field in the record.
		dest.time = ByteUtil.readInt(data, offset); offset += 4; 
		// The read order fixes the byte layout, so reordering these lines changes which bytes each
		// field gets.
		dest.last = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.open = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.high = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.low = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.amount = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.turnover = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid1Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid1Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask1Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask1Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid2Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid2Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask2Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask2Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid3Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid3Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask3Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask3Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid4Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid4Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask4Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask4Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid5Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bid5Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask5Price = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ask5Volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.outerVolume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.innerVolume = ByteUtil.readFloat(data, offset); offset += 4; 
		
		return offset;
	}	
}
