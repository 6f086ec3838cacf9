/*
 * Computes a 20-bar weighted average of a blended price, plus its moving average over the user's
 * "DKX" parameter, or 6 when no parameter set is found.
 */
package com.stock.indicator;

public class DkxIndicator extends BaseIndicator
{
	public DkxIndicator()
	{
		setOutputCount(2);
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("DKX");
			int m = indexData != null 
					? indexData.params[0].value : 6;

			if (count < 20)
				return false;

			float[] mid = new float[count];

			for (int i = 0; i < count; i++)
				mid[i] = (3 * stockData.entries[i].close + stockData.entries[i].high
						+ stockData.entries[i].low + stockData.entries[i].open) / 6;

			// Weights run from 20 on the current bar down to 1 on the bar 19 back, and their sum
			// 210 normalises them.
			for (int i = 19; i < count; i++)
			{
				for (int j = 20; j >= 1; --j)
				{
					result.values[0][i] += j * mid[i + j - 20];
				}
				result.values[0][i] = result.values[0][i] / 210;
			}

			result.values[1] = SeriesMath.movingAverage(result.values[0], m, 0, count - 1);
		}
		catch (Exception e)
		{
			System.out.println("DKX calc fail.");
			return false;
		}

		return true;
	}
}
