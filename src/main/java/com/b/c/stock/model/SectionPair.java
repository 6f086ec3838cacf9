package com.b.c.stock.model;

/**
 * A deal (tick) payload: a 17-byte QuoteSnapshot whose price holds the record count, then a
 * PointTable of 12-byte records.
 */
public class SectionPair {
	public QuoteSnapshot header;
	public PointTable table;

	public SectionPair() {
		header = new QuoteSnapshot();
		table = new PointTable();
	}
}
