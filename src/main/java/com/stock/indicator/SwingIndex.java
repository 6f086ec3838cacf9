/*
 * Accumulates one running series from 0 at the first bar: each later bar adds a value built from
 * its close and open and the prior bar's open and close, scaled by the larger gap from high or low
 * to the prior close and divided by a range term si.
 */
package com.stock.indicator;

public class SwingIndex extends BaseIndicator
{
	public SwingIndex()
	{
		setOutputCount(1);
	}

	@Override
	public boolean compute()
	{
		result.values[outputCount - 1][0] = 0.0f;

		float v2, v3, v4, v7;
		float lastMaxMSI = 100.0f;
		float si = 0;
		for (int i = 1; i < count; i++)
		{
			v2 = Math.abs(stockData.entries[i].high
					- stockData.entries[i - 1].close);
			v3 = Math.abs(stockData.entries[i].low
					- stockData.entries[i - 1].close);
			v4 = Math.abs(stockData.entries[i].high
					- stockData.entries[i].low);
			v7 = Math.abs(stockData.entries[i - 1].close
					- stockData.entries[i - 1].open);

			// si takes its formula from the largest of v2, v3 and v4, with ties going to v2, then
			// v3.
			if ((v2 >= v3) && (v2 >= v4))
			{
				si = v2 + v3 / 2 + v7 / 4;
			}

			if ((v3 > v2) && (v3 >= v4))
			{
				si = v3 + v2 / 2 + v7 / 4;
			}
			if ((v4 > v2) && (v4 > v3))
			{
				si = v4 + v7 / 4;
			}

			float max = 0;
			if (v2 >= v3)
			{
				max = v2;
			}
			else
				max = v3;

			// a zero range reuses the last non-zero one
			if (si == 0)
			{
				si = lastMaxMSI;
			}
			else
			{
				lastMaxMSI = si;
			}

			// Math.round makes each step a whole number; e.g. max 2, siValue 1 and si 4 add
			// round(2 * 12.5 / 3 * 100) = 833.
			float siValue = ((stockData.entries[i].close * 3 / 2)
					- (stockData.entries[i].open / 2)
					- (stockData.entries[i - 1].open / 4) - (stockData.entries[i - 1].close * 3 / 4));

			if (si == 0)
				result.values[outputCount - 1][i] = result.values[outputCount - 1][i - 1];
			else
				result.values[outputCount - 1][i] = result.values[outputCount - 1][i - 1]
						+ Math.round(max * (siValue * 50 / si) / 3 * 100);

		}
		return true;
	}
}
