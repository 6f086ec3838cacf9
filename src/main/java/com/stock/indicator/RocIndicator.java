/*
 * Computes the percent rate of change against the close N bars back in row 0 and its M-bar moving
 * average in row 1, with N and M taken from the user "ROC" definition.
 */
package com.stock.indicator;


public class RocIndicator extends BaseIndicator {

	public RocIndicator() {
		setOutputCount(2);
	}
	
	@Override
	protected boolean compute() {
				
		boolean ret = true;
		try {
			IndexData index = IndexManager.getInstance().getUserIndex("ROC");
			final int N = index.params[0].value;
			final int M = index.params[1].value;
			// DIF is row 0 itself, so the writes below go straight into the result.
			final float[] DIF = result.values[0];
			
			for (int i = 0; i < count; i++) {
				if (i >= N) {
					float temp = stockData.entries[i - N].close;
					// A zero base close carries the previous value forward rather than dividing;
					// otherwise a close of 11 against a base of 10 gives 10.
					if (temp == 0) {
						if (i == 0) {
							DIF[i] = 0;
						}
						else {
							DIF[i] = DIF[i - 1];
						}
					} else {
						DIF[i] = 100 * (stockData.entries[i].close - temp) / temp;
					}
				}
			}
			// Row 1 becomes null when M is below 1 or not less than count.
			result.values[1] = SeriesMath.movingAverage(DIF, M, 0, count - 1);
		} catch (Exception e) {
			ret = false;
		}
		
		return ret;
		
	}

}
