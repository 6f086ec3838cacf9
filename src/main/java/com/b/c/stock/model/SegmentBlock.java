package com.b.c.stock.model;

/**
 * The index table: length Segments of 48 bytes back to back, 480 bytes in all. The count is a
 * guess; no caller fixes it.
 */
public class SegmentBlock {

	public static int length = 10;
	public Segment[] segments;

	public SegmentBlock() {
		segments = new Segment[length];
		for(int i=0; i < length; i++) {
			segments[i] = new Segment();
		}
	}

	/**
	 * Returns the offset past the last segment, or -1 when the whole block does not fit.
	 */
	public static int readFrom(SegmentBlock dest, byte[] data, int offset) {

		if(dest == null || offset + length * Segment.getRecordSize() > data.length)
			return -1;

		for(int i=0; i < length; i++) {
			offset = Segment.parse(dest.segments[i], data, offset);
		}

		return offset;
	}
}
