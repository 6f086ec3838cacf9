package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Money flow change: count daily samples for the trend line, then the retail, big holder and
 * main force changes over 3, 5, 10 and 20 days.
 * Little-endian: int count, count floats, then 12 floats retail5Day, retail20Day, mainForce5Day,
 * mainForce10Day, bigHolder20Day, mainForce20Day, retail10Day, bigHolder5Day, bigHolder10Day,
 * mainForce3Day, bigHolder3Day, retail3Day. A guess; no caller fixes it.
 */
public class Curve {
	public int count;
	public float[] samples;
	public float retail5Day;
	public float retail20Day;
	public float mainForce5Day;
	public float mainForce10Day;
	public float bigHolder20Day;
	public float mainForce20Day;
	public float retail10Day;
	public float bigHolder5Day;
	public float bigHolder10Day;
	public float mainForce3Day;
	public float bigHolder3Day;
	public float retail3Day;

	/**
	 * Returns the offset past the last float, or -1 when the count does not fit in the bytes left.
	 * Nothing is written on -1.
	 */
	public static int readFrom(Curve dest, byte[] data, int offset) {

		if(dest == null || offset + 4 > data.length)
			return -1;

		int n = ByteUtil.readInt(data, offset);
		if(n < 0 || n * 4L > data.length - offset - 4 - 12 * 4)
			return -1;

		dest.count = n; offset += 4;
		dest.samples = new float[n];
		for(int i=0; i < n; i++) {
			dest.samples[i] = ByteUtil.readFloat(data, offset); offset += 4;
		}
		dest.retail5Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.retail20Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForce5Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForce10Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolder20Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForce20Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.retail10Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolder5Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolder10Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.mainForce3Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.bigHolder3Day = ByteUtil.readFloat(data, offset); offset += 4;
		dest.retail3Day = ByteUtil.readFloat(data, offset); offset += 4;

		return offset;
	}
}
