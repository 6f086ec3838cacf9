package com.soldanix.widget.chart;

/**
 * How a chart paints its data in when shown; part of the ChartOptions.
 */
public interface ChartPainter {
}
