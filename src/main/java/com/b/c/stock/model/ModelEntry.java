package com.b.c.stock.model;

/**
 * A stock quote payload: a 17-byte QuoteSnapshot, then a 120-byte QuoteRecord.
 */
public class ModelEntry {
	public QuoteSnapshot header;
	public QuoteRecord body;

	public ModelEntry() {
		header = new QuoteSnapshot();
		body = new QuoteRecord();
	}
}
