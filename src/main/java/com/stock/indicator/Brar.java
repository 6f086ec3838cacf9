/*
 * Computes two ratio series from the user's "BRAR" period, each 200 times a windowed sum of upward
 * distances over a windowed sum of downward distances. Row 0 measures high and low against the
 * prior bar's close, row 1 against the bar's own open, and a zero denominator carries the previous
 * value forward.
 */
package com.stock.indicator;

public class Brar extends BaseIndicator
{
	public Brar()
	{
		setOutputCount(2);
	}

	@Override
	protected boolean compute()
	{
		IndexData indexData = IndexManager.getInstance().getUserIndex("BRAR");
		if (indexData == null)
			return false;

		int size = indexData.params.length;
		{
			int period = indexData.params[0].value;

			if (period > count - 1)
				return false;

			float[] hpc = new float[count];
			float[] pcl = new float[count];
			float[] hpo = new float[count];
			float[] plo = new float[count];
			float[] temp1 = new float[count];
			float[] temp2 = new float[count];
			float[] temp3 = new float[count];
			float[] temp4 = new float[count];

			// Starts at 1 because each term needs the prior close; index 0 stays 0 in both arrays.
			for (int i = 1; i < count; i++)
			{
				if (stockData.entries[i].high > stockData.entries[i].close)
				{
					hpc[i] = stockData.entries[i].high - stockData.entries[i - 1].close;
				}
				else
					hpc[i] = 0;
				if (stockData.entries[i].close > stockData.entries[i].low)
					pcl[i] = stockData.entries[i - 1].close - stockData.entries[i].low;
				else
					pcl[i] = 0;
			}

			// Windows end at each i from period onward, so the first period slots of both rows are
			// not written here; e.g. period 3 sums indices 1 to 3 at i = 3.
			for (int i = period; i < count; i++)
			{
				float Hpc, Pcl;
				Hpc = 0;
				Pcl = 0;
				for (int j = i - period + 1; j <= i; j++)
				{
					Hpc += hpc[j];
					Pcl += pcl[j];
				}
				temp1[i] = Hpc;
				temp2[i] = Pcl;
			}
			for (int i = period; i < count; i++)
			{
				// With no downward total the ratio is undefined, so the previous value is kept.
				if (temp2[i] == 0)
					result.values[0][i] = result.values[0][i - 1];
				else
					result.values[0][i] = (2 * (temp1[i] / temp2[i]) * 100);
			}
			{
				hpo[0] = 0;
				plo[0] = 0;
				for (int i = 1; i < count; i++)
				{
					hpo[i] = stockData.entries[i].high - stockData.entries[i].open;
					plo[i] = stockData.entries[i].open - stockData.entries[i].low;
				}
				for (int i = period; i < count; i++)
				{
					float Hpo, Plo;
					Hpo = 0;
					Plo = 0;
					for (int j = i - period + 1; j <= i; j++)
					{
						Hpo += hpo[j];
						Plo += plo[j];
					}
					temp3[i] = Hpo;
					temp4[i] = Plo;
				}
				for (int i = period; i < count; i++)
				{
					// Same rule as row 0: a zero open-to-low total keeps the previous value.
					if (temp4[i] == 0)
						result.values[1][i] = result.values[1][i - 1];
					else
						result.values[1][i] = (2 * (temp3[i] / temp4[i]) * 100);
				}
			}
		}

		return true;
	}

}
