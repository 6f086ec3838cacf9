/*
 * Plain holder for a code, name, price change and percent change.
 */
package com.b.c.stock;

public class PriceInfo {

	public String code = "";
	public String name = "";

	public float priceChange = 0;
	public float changePercent = 0;

}
