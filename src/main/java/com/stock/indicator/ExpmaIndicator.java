/*
 * Computes two exponential moving averages of closes, smoothing 2 / (n + 1) for the user's "EXPMA"
 * n1 and n2, in rows 0 and 1, and copies open, high, low and close into rows 2 to 5.
 */
package com.stock.indicator;

public class ExpmaIndicator extends BaseIndicator
{
	public ExpmaIndicator()
	{
		setOutputCount(6);
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("EXPMA");
			int n1 = indexData.params[0].value;
			int n2 = indexData.params[1].value;

			for (int i = 0; i < count; i++)
			{
				result.values[2][i] = stockData.entries[i].open;
				result.values[3][i] = stockData.entries[i].high;
				result.values[4][i] = stockData.entries[i].low;
				result.values[5][i] = stockData.entries[i].close;
			}
			if (count > 0)
			{
				// Both averages are seeded with the first close; e.g. with n1 = 9 each later step
				// moves 20% of the way from the previous average toward the new close.
				result.values[0][0] = stockData.entries[0].close;
				result.values[1][0] = stockData.entries[0].close;
			}
			for (int i = 1; i < count; i++)
			{
				result.values[0][i] = result.values[0][i - 1]
						+ (stockData.entries[i].close - result.values[0][i - 1])
						* 2 / (n1 + 1);
				result.values[1][i] = result.values[1][i - 1]
						+ (stockData.entries[i].close - result.values[1][i - 1])
						* 2 / (n2 + 1);
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
}
