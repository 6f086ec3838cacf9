/*
 * Computes the difference between moving averages of closes over the user's "DMA" lengths n and m
 * in row 0, and a moving average of that difference over m2 in row 1; any exception makes compute
 * return false.
 */
package com.stock.indicator;


public class DmaIndicator extends BaseIndicator
{
	public DmaIndicator()
	{
		setOutputCount(2);
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("DMA");
			int n = indexData.params[0].value;
			int m = indexData.params[1].value;
			int m2 = indexData.params[2].value;

			float[] cls = new float[count];

			for (int i = 0; i < count; i++)
				cls[i] = stockData.entries[i].close;

			float ma[] = SeriesMath.movingAverage(cls, n, 0, count - 1);
			float mb[] = SeriesMath.movingAverage(cls, m, 0, count - 1);

			for (int i = 0; i < count; i++)
				result.values[0][i] = ma[i] - mb[i];
			result.values[1] = SeriesMath.movingAverage(result.values[0], m2, 0, count - 1);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
}
