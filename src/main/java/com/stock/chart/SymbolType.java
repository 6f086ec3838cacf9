/*
 * Declares eight symbol type constants, starting with ssUnknow.
 */
package com.stock.chart;

public enum SymbolType {

	ssUnknow,
	ss32,
	ss34,
	ss37,
	ss4,
	ss43,
	ss48,
	ss5
}
