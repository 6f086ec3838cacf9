/*
 * Groups enums for chart kind, stock kind and exchange; the last two start with an unknown value.
 */
package com.b.c.stock;

public class StockEnums {

	public enum ChartType {
		sdMinute, sdKLine, sdQuote, sdDetail, sdOrder
	};
	
	public enum StockType {
		stUnknow, stIndex, stStockA, stStockB, stStockGEM, stFund
	};
	
	public enum Exchange {
		seUnKnow, seShangHai, seShenZhen
	};  

}
