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
	public float amount;
	public float volume;
	public float turnover;
	public float change;
	public float changeRate;
	public float ma5;
	public float ma10;
	public float ma20;
	public float ma60;
	public float bollUpper;
	public float bollMid;
	public float bollLower;
	public float kdjK;
	public float kdjD;
	public float kdjJ;
	public float macdDif;
	public float macdDea;
	public float macdBar;
	public float rsi6;
	public float rsi12;
	public float rsi24;
	public float williamsR;
	public float cci;
	public float atr;
	public float obv;
		
	/**
	 * 30 fields of 4 bytes each gives 120 bytes. Adding a field means changing this count and
	 * parse together.
	 */
	public static int getRecordSize() { return 30 * 4; } 
	
	public byte[] toBytes() { 
		byte[] res = new byte[getRecordSize()];
		return res;
	}
	
	/**
	 * Fields are read strictly in declaration order, and each step assumes the one before it
	 * advanced by 4. Returns offset + 120, or -1 when fewer than 120 bytes remain.
	 */
	public static int parse(QuoteRecord dest, byte[] data, int offset) {
		
		if(dest == null || offset + getRecordSize() > data.length)
			return -1;
		
		// The time is the only integer field in the record.
		dest.time = ByteUtil.readInt(data, offset); offset += 4; 
		dest.last = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.open = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.high = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.low = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.amount = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.volume = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.turnover = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.change = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.changeRate = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ma5 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ma10 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ma20 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.ma60 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bollUpper = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bollMid = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.bollLower = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.kdjK = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.kdjD = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.kdjJ = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.macdDif = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.macdDea = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.macdBar = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.rsi6 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.rsi12 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.rsi24 = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.williamsR = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.cci = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.atr = ByteUtil.readFloat(data, offset); offset += 4; 
		dest.obv = ByteUtil.readFloat(data, offset); offset += 4; 
		
		return offset;
	}	
}
