package com.soldanix.widget.chart;

/**
 * Settings of a chart axis.
 */
public final class ChartAxis {

	private ChartAxis() {
	}

	/** Where an axis draws its labels: not at all, or outside the plot area. */
	public enum LabelPosition {
		NONE, OUTSIDE
	}
}
