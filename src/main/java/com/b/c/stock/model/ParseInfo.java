package com.b.c.stock.model;

/**
 * The selected stock as QuoteSettings holds it: code, market group (0 sh, 1 sz), display label
 * and board index (9 or 19 for an index).
 */
public class ParseInfo {
	public int code;
	public int group;
	public String label;
	public int index;
}
