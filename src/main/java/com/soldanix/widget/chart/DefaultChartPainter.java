package com.soldanix.widget.chart;

/**
 * The painter a chart uses unless told otherwise: the data appears at once.
 */
public class DefaultChartPainter implements ChartPainter {
}
