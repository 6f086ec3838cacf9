package com.soldanix.widget.chart;

/**
 * One entry of a chart: its label on the x axis and its value.
 */
public class ChartPoint {

	final String label;
	final float value;

	public ChartPoint(String label, float value) {
		this.label = label;
		this.value = value;
	}

	public float getValue() {
		return value;
	}
}
