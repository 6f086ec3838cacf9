/*
 * Computes 100 times the turnover amount on up closes over the amount on down closes within a
 * period window, with flat days split half to each side, plus a windowAverage of it over the
 * user's "VR" average.
 */
package com.stock.indicator;

public class VolumeRatio extends BaseIndicator
{
	public VolumeRatio()
	{
		setOutputCount(2);
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("VR");
			int period = indexData.params[0].value;
			int average = indexData.params[1].value;

			int maxDate = Math.min(period, average);

			if (maxDate > count - 1)
				return false;

			// Starting at period keeps j - 1 at 0 or above; e.g. period 3 at i = 3 compares
			// indices 1 to 3 with their prior bars.
			for (int i = period; i < count; i++)
			{
				float up, down, flat;
				up = down = flat = 0.0f;

				for (int j = i - period + 1; j <= i; j++)
				{
					if (stockData.entries[j].close > stockData.entries[j - 1].close)
						up += (stockData.entries[j].amount / 10000.0f);

					else if (stockData.entries[j].close < stockData.entries[j - 1].close)
						down += (stockData.entries[j].amount / 10000.0f);

					else
						flat += (stockData.entries[j].amount / 10000.0);
				}

				// With no down or flat amount the ratio is undefined, so the previous value is
				// kept.
				if (((down + flat) / 2) == 0)
					result.values[0][i] = result.values[0][i - 1];
				else
					result.values[0][i] = (up + (flat / 2)) * 100 / ((flat / 2) + down);
			}

			result.values[1] = SeriesMath.windowAverage(result.values[0], average, 0, count - 1);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
}
