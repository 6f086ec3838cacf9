package com.b.c.stock.model;

/**
 * A table of PointRecords (12 bytes each, back to back) filling the rest of a buffer; count says
 * how many are in use.
 */
public class PointTable {
	public int count;
	public PointRecord[] entries = new PointRecord[0];

	/**
	 * Grows entries with empty records when n exceeds its length; it never shrinks.
	 */
	public void setCount(int n) {
		if(n > entries.length) {
			PointRecord[] grown = new PointRecord[n];
			System.arraycopy(entries, 0, grown, 0, entries.length);
			for(int i = entries.length; i < n; i++) {
				grown[i] = new PointRecord();
			}
			entries = grown;
		}
		count = n;
	}

	/**
	 * Reads whole records from offset to the end of data and sets count to their number. Returns
	 * the offset past the last record, or -1 for a null dest or an offset past the end.
	 */
	public static int readFrom(PointTable dest, byte[] data, int offset) {

		if(dest == null || offset > data.length)
			return -1;

		int n = (data.length - offset) / PointRecord.getRecordSize();
		dest.setCount(n);
		for(int i=0; i < n; i++) {
			PointRecord.parse(dest.entries[i], data, offset);
			offset += PointRecord.getRecordSize();
		}

		return offset;
	}
}
