package com.stock.chart;

/**
 * A width and height pair with public, mutable fields.
 */
public class ChartSize {

	public int width;// 宽度
	public int height;// 高度
}
