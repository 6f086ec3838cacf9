/*
 * Builds a running on-balance volume in row 0, starting at 0. For each bar, the amount scaled by
 * 1/10000 is added when the close rises against the previous bar and subtracted when it falls.
 */
package com.stock.indicator;

/**
 * 能量潮指标 
 * 股票公式：若(CLOSE>REF(CLOSE,1)，则OBV=REF(OBV,1)+VOL否则若 (CLOSE<REF(CLOSE,1))，则OBV=REF(OBV，1)-VOL否则 OBV=REF(OBV,1)
 * 参数的量纲需要调整一下，VOL与股价的单位差异很大；
 */
public class ObvIndicator extends BaseIndicator {

	public ObvIndicator() {
		setOutputCount(1);
	}
	
	@Override
	protected boolean compute() {
						
		if (count > 0) {
			result.values[0][0] = 0;
		}
		
		for (int i = 1; i < count; i++) {
			if (stockData.entries[i].close > stockData.entries[i - 1].close) {
				// Example: previous value 5, amount 20000 and a higher close give 5 + 2 = 7.
				result.values[0][i] = result.values[0][i - 1] + stockData.entries[i].amount / 10000.0F;
			} else if (stockData.entries[i].close < stockData.entries[i - 1].close) {
				result.values[0][i] = result.values[0][i - 1] - stockData.entries[i].amount / 10000.0F;
			} else {
				result.values[0][i] = result.values[0][i - 1];
			}
		}
		
		return true;
			
	}

}
