/*
 * Indicator kinds, passed to IndexManager.checkType.
 */
package com.stock.indicator;

public enum IndicatorType {
	siNone,
	siMACD,
	siKDJ,
	siRSI,
	siASI,
	siBBI,
	siBIAS,
	siBOLL,
	siBARA,
	siCCI,
	siCR,
	siDKX,
	siDMA,
	siEMV,
	siEXPMA,
	siMFI,
	siMTM,
	siOBV,
	siPSY,
	siROC,
	siTRIX,
	siVR,
	siWR,
	siWVAD
}
