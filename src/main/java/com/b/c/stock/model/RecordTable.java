package com.b.c.stock.model;

/**
 * A table of TradeRecords (28 bytes each, back to back); count says how many are in use. A new
 * table already holds 1000 empty records, so callers can fill entries directly.
 */
public class RecordTable {
	public int count;
	public TradeRecord[] entries;

	public RecordTable() {
		entries = new TradeRecord[1000];
		for(int i=0; i < entries.length; i++) {
			entries[i] = new TradeRecord();
		}
	}

	/**
	 * Grows entries with empty records when n exceeds its length; it never shrinks.
	 */
	public void setCount(int n) {
		if(n > entries.length) {
			TradeRecord[] grown = new TradeRecord[n];
			System.arraycopy(entries, 0, grown, 0, entries.length);
			for(int i = entries.length; i < n; i++) {
				grown[i] = new TradeRecord();
			}
			entries = grown;
		}
		count = n;
	}

	/**
	 * Reads whole records from offset to the end of data and sets count to their number. Returns
	 * the offset past the last record, or -1 for a null dest or an offset past the end.
	 */
	public static int readFrom(RecordTable dest, byte[] data, int offset) {

		if(dest == null || offset > data.length)
			return -1;

		int n = (data.length - offset) / TradeRecord.getRecordSize();
		dest.setCount(n);
		for(int i=0; i < n; i++) {
			offset = TradeRecord.parse(dest.entries[i], data, offset);
		}

		return offset;
	}
}
