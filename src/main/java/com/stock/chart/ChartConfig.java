/*
 * An empty final class with no fields or methods.
 */
package com.stock.chart;

public final class ChartConfig {
}
