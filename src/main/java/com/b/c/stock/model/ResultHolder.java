/*
 * Pairs a quote snapshot with a record table, both created empty.
 */
package com.b.c.stock.model;

public class ResultHolder {

	public QuoteSnapshot summary;
	public RecordTable series;
	
	public ResultHolder() {
		summary = new QuoteSnapshot();
		series = new RecordTable();
	}
	
	/**
	 * The cast drops the fraction of the snapshot price, so 12.9 gives 12.
	 */
	public int getTotal() {
		return (int) summary.price;
	}
}
