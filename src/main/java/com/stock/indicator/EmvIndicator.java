/*
 * Combines a volume factor, a midpoint change and the bar range into row 0, smooths it over n, and
 * averages that over m into row 1, both from the user's "EMV" parameters; row 2 is set to zero.
 */
package com.stock.indicator;


public class EmvIndicator extends BaseIndicator
{
	public EmvIndicator()
	{
		setOutputCount(3);
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("EMV");
		int n = indexData.params[0].value;
		int m = indexData.params[1].value;

		float[] f = SeriesMath.movingAverage(getVolume(), n, 0, count
				- 1);
		if (f == null)
			return false;
		for (int i = 0; i < count; i++)
		{
			result.values[2][i] = 0;
			float vol = stockData.entries[i].turnover;

			// f becomes the average volume over the bar's own volume; a zero volume keeps the
			// previous factor, or 0 at the first bar.
			if (vol == 0)
			{
				if (i > 0)
					f[i] = f[i - 1];
				else
					f[i] = 0;
			}
			else
			{
				f[i] = f[i] / vol;
			}
		}

		float[] mid = new float[count];
		// mid is the percentage change in high plus low from the prior bar, measured against the
		// current sum; index 0 stays 0.
		for (int i = 1; i < count; i++)
		{
			float sum = stockData.entries[i].high
					+ stockData.entries[i].low;
			float dif = (stockData.entries[i - 1].high + stockData.entries[i - 1].low);

			if (sum == 0)
			{
				mid[i] = mid[i - 1];
			}
			else
			{
				mid[i] = (sum - dif) * 100 / sum;
			}
		}

		float[] s = new float[count];
		for (int i = 0; i < count; i++)
			s[i] = stockData.entries[i].high
					- stockData.entries[i].low;
		// This average and the smoothing below are given startIndex to endIndex rather than 0 to
		// count - 1.
		float[] temp1 = SeriesMath.movingAverage(s, n, startIndex, endIndex);

		for (int i = 0; i < count; i++)
		{
			// A zero average range would divide by zero, so the previous value is kept.
			if (temp1[i] == 0)
			{
				if (i > 0)
					result.values[0][i] = result.values[0][i - 1];
				else
					result.values[0][i] = 0;
			}
			else
			{
				float dif = stockData.entries[i].high
						- stockData.entries[i].low;
				result.values[0][i] = dif * (f[i] * mid[i]) / temp1[i];
			}
		}

		temp1 = SeriesMath.movingAverage(result.values[0], n, startIndex, endIndex);
		result.values[0] = temp1;
		result.values[1] = SeriesMath.movingAverage(result.values[0], m, 0, count - 1);

		return true;
	}
}
