/*
 * Plain holder of an int rank and three public float fields: ratio, change and amount.
 */
package com.stock.chart;

public class FlowPercent {
	public int rank;
	public float ratio;
	public float change;
	public float amount;
}
