package com.b.c.stock;

/**
 * 市场枚举
 */
public enum Market {

	/**
	 * 上证
	 */
	SHANGHAI,

	/**
	 * 深证
	 */
	SHENZHEN,

}
