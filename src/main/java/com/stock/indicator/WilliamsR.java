/*
 * Computes row 0 as 100 times the gap from the window's highest high down to the close, over the
 * window's high-low range, for the user's "WR" period.
 */
package com.stock.indicator;

public class WilliamsR extends BaseIndicator
{
	public WilliamsR()
	{
		setOutputCount(1);
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("WR");
		int period = indexData.params[0].value;

		if (period > count - 1)
			return false;

		float highest, lowest;
		for (int i = period - 1; i < count; i++)
		{
			highest = SeriesMath.maxInRange(getHigh(), i - period + 1, i, stockData.entries[i - period + 1].high);
			lowest = SeriesMath.minInRange(getLow(), i - period + 1, i, stockData.entries[i - period + 1].low);

			// A flat window leaves that slot unwritten rather than divide by zero.
			if (highest - lowest != 0)
			{
				result.values[0][i] = 100 * (highest - stockData.entries[i].close) / (highest - lowest);
			}
		}

		return true;
	}
}
