/*
 * Computes each bar's close-open move times turnover over its high-low range, sums it with
 * rollingSum over the user's "WVAD" period, scales by 1/10000 into row 0, and averages that into
 * row 1.
 */
package com.stock.indicator;

public class WilliamsVad extends BaseIndicator
{
	public WilliamsVad()
	{
		setOutputCount(2);
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("WVAD");
		int period = indexData.params[0].value;
		int average = indexData.params[0].value;

		try
		{
			float[] wad = new float[count];
			float trh;

			for (int i = 0; i < count; i++)
			{
				trh = stockData.entries[i].high - stockData.entries[i].low;

				// A bar with no range repeats the previous value, or 0 at the first bar, instead
				// of dividing by zero.
				if (trh == 0)
				{
					if (i == 0)
						wad[i] = 0;

					else
						wad[i] = wad[i - 1];
				}
				else
					wad[i] = (stockData.entries[i].close - stockData.entries[i].open) * stockData.entries[i].turnover / trh;
			}

			float[] wd = SeriesMath.rollingSum(wad, period);

			for (int i = 0; i < count; i++)
				result.values[0][i] = wd[i] / 10000.0f;

			result.values[1] = SeriesMath.movingAverage(result.values[0], average, 0, count - 1);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
}
