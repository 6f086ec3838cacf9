/*
 * Computes momentum, the close minus the close N bars earlier, in row 0 and its M-bar average in
 * row 1, with N and M taken from the user "MTM" definition.
 */
package com.stock.indicator;


public class MtmIndicator extends BaseIndicator {

	public MtmIndicator() {
		setOutputCount(2);
	}
	
	@Override
	protected boolean compute() {
				
		boolean ret = true;
		try {
			IndexData index = IndexManager.getInstance().getUserIndex("MTM");
			final int N = index.params[0].value;
			final int M = index.params[1].value;
			for (int i = 0; i < count; i++) {
				// Bars with i below N have no earlier close to compare with, so their values are
				// left as they are.
				if (i >= N) {
					result.values[0][i] = stockData.entries[i].close - stockData.entries[i - N].close;
				}
			}
			// movingAverage would return null when M is at least count; in that case this guard
			// leaves row 1 as it is.
			if (count > M) {
				result.values[1] = SeriesMath.movingAverage(result.values[0], M, 0, count - 1);
			}
		} catch (Exception e) {
			ret = false;
		}
		
		return ret;
		
	}

}
