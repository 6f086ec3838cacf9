/*
 * Computes a ratio series and four averages of it from the user's "CR" parameters: h is how far
 * each high rises above the prior bar's midpoint and l how far the low falls below it, each
 * floored at 0. Row 0 is 100 times the windowed sum of h over that of l, rows 1 to 4 are
 * windowAverage of row 0 with m1 to m4, and any exception makes compute return false.
 */
package com.stock.indicator;

public class CrIndicator extends BaseIndicator
{
	public CrIndicator()
	{
		setOutputCount(5);
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("CR");
			int period = indexData.params[0].value;
			int m1 = indexData.params[1].value;
			int m2 = indexData.params[2].value;
			int m3 = indexData.params[3].value;
			int m4 = indexData.params[4].value;

			// Fails before any row is filled when the window cannot fit in the records.
			if (period > count - 1)
				return false;

			int size = count;
			float[] h = new float[count];
			float[] l = new float[count];

			// Index 0 has no prior bar, so it adds nothing to the sums.
			h[0] = 0;
			l[0] = 0;

			for (int i = 1; i < size; ++i)
			{
				if (stockData.entries[i].high
						- (stockData.entries[i - 1].high + stockData.entries[i - 1].low) / 2 > 0)
				{
					h[i] = stockData.entries[i].high
							- (stockData.entries[i - 1].high + stockData.entries[i - 1].low) / 2;
				}
				else
				{
					h[i] = 0;
				}
				if ((stockData.entries[i - 1].high + stockData.entries[i - 1].low) / 2
						- stockData.entries[i].low > 0)
				{
					l[i] = (stockData.entries[i - 1].high + stockData.entries[i - 1].low) / 2
							- stockData.entries[i].low;
				}
				else
				{
					l[i] = 0;
				}
			}

			// Each window of length period ends at i; e.g. period 5 at i = 5 sums indices 1 to 5,
			// skipping index 0.
			for (int i = period; i < size; ++i)
			{
				float sum1 = 0;
				float sum2 = 0;

				for (int j = i - period + 1; j <= i; ++j)
				{
					sum1 = sum1 + h[j];
					sum2 = sum2 + l[j];
				}
				
				// With no l in the window the ratio is undefined, so the previous value is kept.
				if(sum2 == 0)
					result.values[0][i] = result.values[0][i-1];
				
				else
					result.values[0][i] = (sum1 / sum2) * 100f;
			}

			result.values[1] = SeriesMath.windowAverage(result.values[0], m1, 0, size - 1);
			result.values[2] = SeriesMath.windowAverage(result.values[0], m2, 0, size - 1);
			result.values[3] = SeriesMath.windowAverage(result.values[0], m3, 0, size - 1);
			result.values[4] = SeriesMath.windowAverage(result.values[0], m4, 0, size - 1);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
}
