/*
 * Writes the percentage of rising closes among the last N bar-to-bar changes into row 0, with N
 * taken from the user "PSY" definition.
 */
package com.stock.indicator;

public class PsyIndicator extends BaseIndicator {

	public PsyIndicator() {
		setOutputCount(1);
	}

	@Override
	protected boolean compute() {

		IndexData indexData = IndexManager.getInstance().getUserIndex("PSY");
		final int N = indexData.params[0].value;
		// Needs at least N + 1 bars, because the first window holds N comparisons.
		if (N > count - 1) {
			return false;
		} else {
			
			int sum = 0;
			// Counts the rises over bars 1..N. Output is written only from bar N + 1, when the
			// window has slid once.
			for (int i = 1; i <= N; i++) {
				if (stockData.entries[i].close > stockData.entries[i - 1].close) {
					++sum;
				}
			}
			for (int i = N + 1; i < count; i++) {
				if (stockData.entries[i].close > stockData.entries[i - 1].close) {
					++sum;
				}
				// Drops the change that has just left the window; with N = 3 and sum 2 the output
				// is 100 * 2 / 3 ≈ 66.67.
				if (stockData.entries[i - N].close > stockData.entries[i - N - 1].close) {
					--sum;
				}
				result.values[0][i] = (float) 100 * sum / N;
			}
			
		}
		return true;
		
	}

}
