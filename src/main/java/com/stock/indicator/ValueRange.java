package com.stock.indicator;

/**
 * Min and max pair returned by IndicatorView.getRange; it starts at Float.MIN_VALUE and
 * Float.MAX_VALUE until set.
 */
public class ValueRange {

	public float min;
	
	public float max;
	
	public ValueRange() {
		min = Float.MIN_VALUE;
		max = Float.MAX_VALUE;
	}
	
}
