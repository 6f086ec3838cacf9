package com.b.c.stock.model;

/**
 * One stock in a custom, hot or search list. CustomStockStore and LbStockStore save code, type,
 * name, the nine floats preClose to riseRate and remark, in that order (DataOutputStream).
 */
public class StockQuote {
	public int code;
	public int type;
	public int market;
	public String name = "";
	public String remark = "";
	public String time;
	public String symbol;
	public float preClose;
	public float open;
	public float high;
	public float low;
	public float close;
	public float volume;
	public float amount;
	public float rise;
	public float riseRate;
	public float price;
	public float changeAmount;
	public float changePercent;
	public float turnover;
}
