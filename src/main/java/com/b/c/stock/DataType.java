package com.b.c.stock;

/**
 * Ordinals feed QuoteSettings.keyOf, so reordering constants or growing past 100 of them changes
 * cache keys.
 */
public enum DataType {

	/**
	 * 分时
	 */
	MINUTE,

	/**
	 * K线
	 */
	KLINE,

	/**
	 * 行情
	 */
	QUTOE,

	/**
	 * 即时交易
	 */
	DETAIL,

	/**
	 * 盘口买卖
	 */
	ORDER,

	/**
	 * 真假委买委卖
	 */
	MONEYORDER,

	// 个股
	/**
	 * 个股资金流
	 */
	MONEYFLOWSTOCK_TODAY,

	/**
	 * 个股30天 x天 资金净流入
	 */
	MONEYFLOWSTOCK_30DATA,

	/**
	 * 历史数据
	 */
	MONEYFLOWSTOCK_DATACHANGE,

	/**
	 * 个股当日资金流向
	 */
	MONEYFLOWSTOCK_FLCC,

	/**
	 * 筹码分布
	 */
	COST,
}
