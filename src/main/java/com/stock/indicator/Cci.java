/*
 * Computes an oscillator from the user's "CCI" period and average: row 0 compares each bar's
 * typical price with the moving average of closes, scaled by 0.015 times the mean absolute
 * deviation, row 1 averages row 0, and rows 2 and 3 come from computeSignals. Any exception is
 * logged and makes compute return false.
 */
package com.stock.indicator;

import android.util.Log;

public class Cci extends BaseIndicator
{
	public Cci()
	{
		setOutputCount(4);
	}

	/**
	 * Generates the pattern indicator: 1 = going for a buy, -1 = going for a
	 * sell, 0 = unknown. The second row is all zeros.
	 */
	private float[][] computeSignals(float[] sig)
	{
		float[][] signals = new float[2][sig.length];
		float min = -100;
		float max = -100;
		// signal holds the state: 0 before a decision, 1 while a sell is set, 2 while a buy is
		// set; min and max track the extreme seen since entering that state.
		int signal = 0;

		for (int i = 0; i < sig.length; i++)
		{
			signals[1][i] = 0;

			switch (signal)
			{
			case 0: // unknown
				if (sig[i] == -100)
					signals[0][i] = 0;
				else if (sig[i] < -100)
				{
					signals[0][i] = -1;
					min = -101;
					signal = 1;
				}
				else
				{
					// set buy
					signals[0][i] = 1;
					max = -100;
					signal = 2;
				}

				break;

			case 1: // sell
					// continue set for sell
				signals[0][i] = signals[0][i - 1];

				min = Math.min(min, sig[i]);

				// Switches to buy once the series has been below -100 and climbs back above it;
				// e.g. entering at -120 and then reading -90 flips the flag from -1 to 1.
				if (min < -100
						&& sig[i] > -100)
				{
					// set for buy
					signals[0][i] = 1;
					max = -100;
					signal = 2;
				}

				break;

			case 2: // buy
					// continue set for buy
				signals[0][i] = signals[0][i - 1];

				max = Math.max(max, sig[i]);

				// Switches to sell when the series drops back under 100 after topping it, or falls
				// below -100 without having topped it; e.g. 110 then 95 gives a sell.
				if ((max > 100 && sig[i] < 100)
						|| (max <= 100 && sig[i] < -100))
				{
					// set for sell
					signals[0][i] = -1;
					min = Math.min(-100, sig[i]);
					signal = 1;
				}

				break;
			}
		}

		return signals;
	}

	@Override
	protected boolean compute()
	{
		try
		{
			IndexData indexData = IndexManager.getInstance().getUserIndex("CCI");
			int period = indexData.params[0].value;
			int average = indexData.params[1].value;

			float[] tp = new float[count];

			for (int i = 0; i < count; i++)
			{
				/* average of open, high, low and close */
				tp[i] = (stockData.entries[i].open
						+ stockData.entries[i].high
						+ stockData.entries[i].low
						+ stockData.entries[i].close) / 4;
			}

			// temp averages closes, not tp, and serves both as the centre of the deviation and as
			// what row 0 subtracts from tp.
			float[] temp = SeriesMath.movingAverage(getClose(), period, 0, count - 1);
			float[] absMean = new float[count];

			for (int i = 0; i < count; i++)
				absMean[i] = Math.abs(temp[i] - stockData.entries[i].close);

			float[] mad = SeriesMath.movingAverage(absMean, period, 0, count - 1);

			for (int i = 0; i < count; i++)
			{
				float divisor = mad[i] * 0.015f;

				// A zero deviation would divide by zero, so the previous value, or 0 at the first
				// bar, is kept.
				if (divisor == 0)
				{
					if (i > 0)
						result.values[0][i] = result.values[0][i - 1];

					else
						result.values[0][i] = 0;
				}
				else
					result.values[0][i] = (tp[i] - temp[i]) / divisor;
			}

			result.values[1] = SeriesMath.movingAverage(result.values[0], average, 0, count - 1);

			float[][] signals = computeSignals(result.values[0]);

			result.values[2] = signals[0];
			result.values[3] = signals[1];

		}
		catch (Exception e)
		{
			Log.v("CCI Calc:", String.valueOf(e.getMessage()));
			return false;
		}

		return true;
	}
}
