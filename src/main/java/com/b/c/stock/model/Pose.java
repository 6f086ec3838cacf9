package com.b.c.stock.model;

import com.soldanix.common.util.ByteUtil;

/**
 * Quote of an index: last (posX), previous close (posY), open (posZ), high (rotX), low (rotY),
 * amount (rotZ), volume (scaleX), bid and ask volume (scaleY, scaleZ), and the rising, falling
 * and flat counts (flagA, flagB, flagC).
 * 52 bytes little-endian: int id, the nine floats posX to scaleZ, then the ints flagA, flagB,
 * flagC. No caller fixes this order; it follows the field names.
 */
public class Pose {
	public int id;
	public float posX;
	public float posY;
	public float posZ;
	public float rotX;
	public float rotY;
	public float rotZ;
	public float scaleX;
	public float scaleY;
	public float scaleZ;
	public int flagA;
	public int flagB;
	public int flagC;

	public static int sizeInBytes() { return 4 + 9 * 4 + 3 * 4; }

	/**
	 * Returns the offset past the record, or -1 when fewer than 52 bytes remain.
	 */
	public static int readFrom(Pose dest, byte[] data, int offset) {

		if(dest == null || offset + sizeInBytes() > data.length)
			return -1;

		dest.id = ByteUtil.readInt(data, offset); offset += 4;
		dest.posX = ByteUtil.readFloat(data, offset); offset += 4;
		dest.posY = ByteUtil.readFloat(data, offset); offset += 4;
		dest.posZ = ByteUtil.readFloat(data, offset); offset += 4;
		dest.rotX = ByteUtil.readFloat(data, offset); offset += 4;
		dest.rotY = ByteUtil.readFloat(data, offset); offset += 4;
		dest.rotZ = ByteUtil.readFloat(data, offset); offset += 4;
		dest.scaleX = ByteUtil.readFloat(data, offset); offset += 4;
		dest.scaleY = ByteUtil.readFloat(data, offset); offset += 4;
		dest.scaleZ = ByteUtil.readFloat(data, offset); offset += 4;
		dest.flagA = ByteUtil.readInt(data, offset); offset += 4;
		dest.flagB = ByteUtil.readInt(data, offset); offset += 4;
		dest.flagC = ByteUtil.readInt(data, offset); offset += 4;

		return offset;
	}
}
