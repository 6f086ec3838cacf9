/*
 * Computes a middle line as the moving average of closes, with upper and lower bands at 1.805
 * times the window's standard deviation around it, from the user's "BOLL" period.
 */
package com.stock.indicator;

public class BollingerBands extends BaseIndicator
{
	public BollingerBands()
	{
		setOutputCount(3);
	}

	/**
	 * Uses a running sum: the first window is summed at begin + size - 1, each later slot adds the
	 * new value and drops the one size back, then every slot from the first full window to end is
	 * divided by size; e.g. values 1,2,3,4 with size 2 give 0, 1.5, 2.5, 3.5. Too short a range
	 * leaves an all-zero array.
	 */
	public static float[] movingAverage(float[] values, int size, int begin, int end)
	{
		float[] result = new float[values.length];

		if (end < size + begin || values.length < 1
				|| result.length < 1 || size <= 0)
			return result;

		result[begin + size - 1] = 0;
		for (int i = begin; i <= (begin + size - 1); i++)
		{
			result[begin + size - 1] += values[i];
		}

		for (int i = begin + size; i <= end; i++)
		{
			result[i] = result[i - 1] + (values[i] - values[i - size]);
		}

		for (int i = begin + size - 1; i <= end; i++)
		{
			result[i] /= (float) size;
		}

		return result;
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("BOLL");
		int period = indexData.params[0].value;

		// Returns false for a zero period or one not shorter than the record count.
		if (period > count - 1 || period == 0)
			return false;

		float values[] = new float[count];

		for (int i = 0; i < count; i++)
			values[i] = stockData.entries[i].close;

		result.values[0] = BollingerBands.movingAverage(values, period, 0, count - 1);
		for (int i = period * 2 - 1; i < count; i++)
		{
			float std = 0;
			// sum of squared deviations from the average
			for (int j = i + 1 - period; j <= i; j++)
				std += (values[j] - result.values[0][i]) * (values[j] - result.values[0][i]);

			result.values[1][i] = (float) (result.values[0][i] + 1.805f * Math.sqrt(std / period));
			result.values[2][i] = (float) (result.values[0][i] - 1.805f * Math.sqrt(std / period));
		}

		return true;
	}
}
