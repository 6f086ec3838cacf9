package com.soldanix.widget.chart;

/**
 * Options for showing a chart's data, kept as given: the charts here draw the data at once.
 */
public class ChartOptions {

	private int selectedIndex = -1;
	private ChartPainter painter = new DefaultChartPainter();
	private float gridRatio;
	private int[] margins;
	private float rangeStart;
	private float rangeEnd;

	public ChartOptions setSelectedIndex(int index) {
		selectedIndex = index;
		return this;
	}

	public ChartOptions setPainter(ChartPainter painter) {
		this.painter = painter;
		return this;
	}

	public ChartOptions setGridRatio(float ratio, int[] margins) {
		gridRatio = ratio;
		this.margins = margins;
		return this;
	}

	public ChartOptions setRange(float start, float end) {
		rangeStart = start;
		rangeEnd = end;
		return this;
	}
}
