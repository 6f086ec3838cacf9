/*
 * Computes a money flow index in row 0 and its M-bar moving average in row 1. N and M come from
 * the user "MFI" definition, and count, stockData and result come from BaseIndicator.
 */
package com.stock.indicator;

public class MfiIndicator extends BaseIndicator {

	public MfiIndicator() {
		setOutputCount(2);
	}
	
	@Override
	protected boolean compute() {
		
		// 1.读取参数；
		boolean ret = true;
		try {
			final int COUNT = count;
			IndexData index = IndexManager.getInstance().getUserIndex("MFI");
			final int N = index.params[0].value;
			final int M = index.params[1].value;
			
			// 算出典型价格；
			final float[] TP = new float[COUNT];
			for (int i = 0; i < COUNT; i++) {
				TP[i] = (stockData.entries[i].high + stockData.entries[i].low + stockData.entries[i].close) / 3.0F;
			}
			// 算出资金流向；
			final float[] PMF = new float[COUNT];	// 正资金流向；
			final float[] NMF = new float[COUNT];	// 负资金流向；
			// Starts at 1 because each bar is compared with the previous one; bar 0, and any bar
			// whose typical price equals the previous one, keeps 0 in both flows.
			for (int i = 1; i < COUNT; i++) {
				PMF[i] = SeriesMath.select(TP[i] > TP[i - 1], TP[i] * stockData.entries[i].turnover, 0);
				NMF[i] = SeriesMath.select(TP[i] < TP[i - 1], TP[i] * stockData.entries[i].turnover, 0);
			}
			// 资金流向比率；
			float[] PMFN = new float[COUNT];
			float[] NMFN = new float[COUNT];
			// rollingSum returns null when N is negative or greater than count, and the loop below
			// then throws, so compute returns false.
			PMFN = SeriesMath.rollingSum(PMF,N);
			NMFN = SeriesMath.rollingSum(NMF,N);
			// 算出MFI
			for (int i = 0; i < COUNT; i++) {
				float temp = PMFN[i] + NMFN[i];
				// When the window holds no flow, the previous value is carried forward (0 at bar
				// 0) instead of dividing by zero; otherwise PMFN 300 and NMFN 100 give 100 * 300 /
				// 400 = 75.
				if (temp == 0) {
					if (i == 0) {
						result.values[0][i] = 0;
					} else {
						result.values[0][i] = result.values[0][i - 1];
					}
				} else {
					result.values[0][i] = 100 * PMFN[i] / temp;
				}
			}
			// Row 1 is replaced by the returned array, which is null when M is below 1 or not less
			// than count.
			result.values[1] = SeriesMath.movingAverage(result.values[0],  M,  0, COUNT - 1);

		} catch (Exception e) {
			ret = false;
		}
		
		return ret;
			
	}

}
