/*
 * Distinct int identifiers for each chart or view kind. The eight values run consecutively from
 * FLAG_MINUTE to FLAG_COST, so a plain equality check tells them apart.
 */
package com.market.quote.common;

public class ViewFlags {

	/**
	 * 普通分时标识
	 */
	public static final int FLAG_MINUTE = 0x10000001;

	/**
	 * K线标识
	 */
	public static final int FLAG_KLINE = 0x10000002;

	/**
	 * 报价(即时行情)标识
	 */
	public static final int FLAG_QUOTE = 0x10000003;

	/**
	 * 即时交易标识
	 */
	public static final int FLAG_DETAIL = 0x10000004;

	/**
	 * 盘口买卖标识
	 */
	public static final int FLAG_ORDER = 0x10000005;
	
	/**
	 * 真假委买委卖标识
	 */
	public static final int FLAG_MONEY_ORDER = 0x10000006;
	
	/**
	 * 资金流向
	 */
	public static final int FLAG_MONEY_FLOW = 0x10000007;
	
	/**
	 * CYQ
	 */
	public static final int FLAG_COST = 0x10000008;
	
}
