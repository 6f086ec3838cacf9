package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * A header of sixteen four-byte fields, 64 bytes from date to count, followed by count float
 * samples. The id field is not read here.
 */
public class QuoteHeader {
	
	public int id;
	public int date;
	public float price;
	public int open;
	public int high;
	public int low; 
	public int close; 
	public int volume; 
	public int amount;
	public int prevClose;
	public int limitUp;
	public int limitDown;
	public int status;
	public int market;
	public int lotSize;
	public int reserved;
	public int count;

	public float[] samples;
	

	/**
	 * Returns the offset past the last sample. It returns -1 for a null dest, empty data, fewer
	 * than 64 bytes after the offset, or a count that does not fit. The header fields are filled
	 * even when -1 is returned for a count that does not fit.
	 */
	public static int parse(QuoteHeader dest, byte[] data, int offset) {
		
		if(dest == null || data.length == 0 || data.length - offset < 64) {
			return -1;
		}
		dest.date = ByteUtil.readInt(data, offset); offset += 4;
		dest.price = ByteUtil.readFloat(data, offset); offset += 4;
		dest.open = ByteUtil.readInt(data, offset); offset += 4;
		dest.high = ByteUtil.readInt(data, offset); offset += 4;
		dest.low = ByteUtil.readInt(data, offset); offset += 4;
		dest.close = ByteUtil.readInt(data, offset); offset += 4;
		dest.volume = ByteUtil.readInt(data, offset); offset += 4;
		dest.amount = ByteUtil.readInt(data, offset); offset += 4;
		dest.prevClose = ByteUtil.readInt(data, offset); offset += 4;
		dest.limitUp = ByteUtil.readInt(data, offset); offset += 4;
		dest.limitDown = ByteUtil.readInt(data, offset); offset += 4;
		dest.status = ByteUtil.readInt(data, offset); offset += 4;
		dest.market = ByteUtil.readInt(data, offset); offset += 4;
		dest.lotSize = ByteUtil.readInt(data, offset); offset += 4;
		dest.reserved = ByteUtil.readInt(data, offset); offset += 4;
		dest.count = ByteUtil.readInt(data, offset); offset += 4;
		// Dividing the remaining bytes by 4 avoids overflow in count × 4. For example, 40 bytes
		// left allow at most 10 samples.
		if( dest.count > 0 && offset <= data.length && dest.count <= (data.length - offset) / 4){
			dest.samples = new float[dest.count];
			for(int i=0; i < dest.count; i++)
			{
				dest.samples[i] = ByteUtil.readFloat(data,offset);
				offset += 4;
			}
		}
		else
		{
			dest.samples = null;
			offset = -1;
		}
		
		return offset;
	}	
}
