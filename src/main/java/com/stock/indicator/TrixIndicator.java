/*
 * Computes TRIX: a triple EMA of the close with period N, its percent change per bar in row 0, and
 * an M-bar moving average in row 1. N and M come from the user "TRIX" definition.
 */
package com.stock.indicator;


public class TrixIndicator extends BaseIndicator {

	public TrixIndicator() {
		setOutputCount(2);
	}
	
	@Override
	protected boolean compute() {
				
		boolean ret = true;
		
		try {
			IndexData index = IndexManager.getInstance().getUserIndex("TRIX");
			final int N = index.params[0].value;
			final int M = index.params[1].value;
			final float[] close = getClose();
			// ema returns null when N is outside 1..count, and the nested call then throws, so
			// compute returns false.
			float[] temp = SeriesMath.ema(close, N);
			final float[] TR = SeriesMath.ema(SeriesMath.ema(temp, N), N);
			
			// Bar 0 is left as it is, because it has no previous TR value.
			for (int i = 1; i < count; i++) {
				float old = TR[i - 1];
				// A zero previous TR carries the last output forward; otherwise TR rising from 50
				// to 51 gives 2.
				if (old == 0) {
					if (i == 0) {
						result.values[0][i] = 0;
					} else {
						result.values[0][i] = result.values[0][i - 1];
					}
				} else {
					result.values[0][i] = (TR[i] - old) / old * 100;
				}
			}

			// Row 1 becomes null when M is below 1 or not less than count.
			result.values[1] = SeriesMath.movingAverage(result.values[0], M, 0, count - 1);

		} catch (Exception e) {
			ret = false;
		}
		
		return ret;
		
	}

}
