/*
 * Computes three bias series from the user's "BIAS" parameters, each the percentage gap between a
 * bar's close and the average close over a window, one row per window length via computeBias.
 */
package com.stock.indicator;

public class Bias extends BaseIndicator
{
	public Bias()
	{
		setOutputCount(3);
	}

	private float[] computeBias(int maSize)
	{
		float[] values = null;

		// Returns null when the window does not fit, so getSeriesRange skips that row; e.g. with
		// count 10, maSize 10 gives null while 9 fills from index 8.
		if (maSize > count - 1)
			return values;

		values = new float[count];

		for (int i = maSize - 1; i < count; i++)
		{
			values[i] = 0;

			for (int j = i - maSize + 1; j <= i; j++)
				values[i] += stockData.entries[j].close;

			values[i] = values[i] / 1000 / maSize;

			// A zero close would divide by zero, so the previous bias is repeated.
			if (stockData.entries[i].close == 0)
				values[i] = values[i - 1];
			else
				values[i] = 100 * ((stockData.entries[i].close / 1000) - values[i])
						/ (stockData.entries[i].close / 1000);
		}

		return values;
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("BIAS");
		if (indexData == null || indexData.params.length != 3)
			return false;

		int s1, s2, s3;
		s1 = indexData.params[0].value;
		s2 = indexData.params[1].value;
		s3 = indexData.params[2].value;
		
		System.out.println("start calc <<<<<<<<<<<<<<<<<");
		result.values[0] = computeBias(s1);
		result.values[1] = computeBias(s2);
		result.values[2] = computeBias(s3);

		return true;
	}
}
