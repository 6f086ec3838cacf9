package com.stock.chart;

/**
 *
 * Class: EmptyHolder
 */
public class EmptyHolder {
}
