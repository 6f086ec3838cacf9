package com.stock.indicator;

import com.b.c.stock.model.RecordTable;

/**
 * Indicator View base class
 * 
 */
public abstract class BaseIndicator implements IndicatorView
{
	protected RecordTable stockData;
	/**
	 * A value of -1 marks a field that has not been set since reset.
	 */
	protected int startIndex, endIndex, count, outputCount;
	protected IndexMatrix result;

	public BaseIndicator()
	{
		reset();
	}

	protected void setOutputCount(int count)
	{
		outputCount = count;
	}

	protected void reset()
	{
		count = startIndex = endIndex = -1;
		outputCount = -1;
		result = null;
		stockData = null;
	}

	/**
	 * Allocates outputCount rows by count columns, one column per record. Returns false and leaves
	 * result unchanged when either size is not positive.
	 */
	protected boolean allocateResult()
	{
		if (outputCount > 0 && count > 0)
		{
			result = null;
			result = new IndexMatrix(outputCount, count);
			return true;
		}

		return false;
	}

	abstract protected boolean compute();

	/**
	 * Order matters: stockData and count must be set before allocateResult, which sizes the matrix
	 * from count, and compute runs last because it fills that matrix. Each call allocates a new
	 * matrix.
	 */
	@Override
	public void draw(RecordTable stockData, int start, int end)
	{
		this.stockData = stockData;
		count = this.stockData.count;
		startIndex = start;
		endIndex = end;

		if (allocateResult())
			compute();
	}

	/**
	 * Returns a default ValueRange when series is not a row of result, the row is null (too few
	 * records for its period) or the window runs past the data; otherwise scans startIndex to
	 * endIndex inclusive.
	 */
	protected ValueRange getSeriesRange(int series)
	{
		ValueRange vr = new ValueRange();

		if (series < 0 || series >= result.rows
				|| result.values[series] == null
				|| startIndex >= count
				|| endIndex >= count)
		{
			return vr;
		}
		else
		{
			// min takes the highest value and max the lowest: the chart reads them as the top
			// and the bottom of the pane, as ValueRange's start values expect
			for (int i = startIndex; i <= endIndex; i++)
			{
				if (result.values[series][i] > vr.min)
					vr.min = result.values[series][i];

				if (result.values[series][i] < vr.max)
					vr.max = result.values[series][i];
			}
		}

		return vr;
	}

	@Override
	public ValueRange getRange(int series)
	{
		ValueRange vr = new ValueRange();

		// Integer.MAX_VALUE selects the range over all series
		if (series == Integer.MAX_VALUE)
		{
			// With outputCount still -1 no series exists, so the default range is returned.
			if (outputCount != -1)
			{
				for (int i = 0; i < outputCount; i++)
				{
					ValueRange temp = getSeriesRange(i);
					if (temp.min > vr.min)
						vr.min = temp.min;

					if (temp.max < vr.max)
						vr.max = temp.max;
				}
			}
		}
		else
		{
			vr = getSeriesRange(series);
		}

		return vr;
	}

	@Override
	public IndexMatrix getData()
	{
		return result;
	}

	/**
	 * Copies one field per record into a new array of length count, so every call allocates.
	 */
	protected float[] getClose()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].close;

		return value;
	}

	protected float[] getOpen()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].open;

		return value;
	}

	protected float[] getHigh()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].high;

		return value;
	}

	protected float[] getLow()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].low;

		return value;
	}

	protected float[] getVolume()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].turnover;

		return value;
	}

	protected float[] getAmount()
	{
		float[] value = new float[count];

		for (int i = 0; i < count; i++)
			value[i] = stockData.entries[i].amount;

		return value;
	}
}
