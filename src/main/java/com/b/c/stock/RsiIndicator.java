/*
 * Computes two RSI lines with different periods, plus a moving average of the first line, from a
 * copied price series, and finds the largest value over an index range. load copies the entries
 * and runs computeRsi with periods from the "RSI" user index. It then stores the range and calls
 * computeMax. The range must be set first, because findExtremes reads it.
 */
package com.b.c.stock;

import com.stock.indicator.IndexData;
import com.stock.indicator.IndexManager;
import com.b.c.stock.model.RecordTable;
import com.stock.indicator.SeriesMath;

public class RsiIndicator {
	
	private RecordTable series = new RecordTable();
	private int startIndex = -1;
	private int endIndex = -1;
	private float maxValue;
	private int count;
	private float[][] values; // RSI_1, RSI_2, MA_RSI_1 
	
	public void load(RecordTable table,  int startIndex, int endIndex) {
		
		series.count = table.count;
		for(int i=0; i < table.count; i++)
		{
			series.entries[i] = table.entries[i];
		}
		count = series.count;
		computeRsi();	
		
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		computeMax();
	}	
	
	private boolean allocateValues()
	{
		boolean ret = false;
		// The rows are allocated even when count is 0. The false return only stops computeRsi.
		values = new float[3][count];
		if(count > 0)
		{
			ret = true;
		}
		return ret;
	}
	
	public void computeRsi()
	{
		int len = series.count;
		if(!allocateValues()) return;
		
		IndexManager im = IndexManager.getInstance();
		IndexData index = im.getUserIndex("RSI");
		
		int period1 = index.params[0].value;;
		int period2 = index.params[1].value;
		int maPeriod = index.params[2].value;
		
		float[] close = new float[len];
		// close[i] holds the change from the previous close. close[0] stays 0 because bar 0 has no
		// earlier bar.
		for(int i=1; i<len; i++)
		{
			close[i] = series.entries[i].close - series.entries[i-1].close;
		}	
		
		float[] close_gt_0 = new float[len];
		float[] close_lt_0 = new float[len];
		for(int i=0; i<len; i++ )
		{
			// A zero change goes to the gain side as 0, so each bar adds a nonzero amount to at
			// most one of the two series.
			close_gt_0[i] = (close[i] >= 0) ? close[i] : 0.f;
			close_lt_0[i] = (close[i]  < 0) ? -close[i] : 0.f;
		}
		
		float[] s_close_gt_0_1 = new float[len];
		float[] s_close_lt_0_1 = new float[len];
		float[] s_close_gt_0_2 = new float[len];
		float[] s_close_lt_0_2 = new float[len];
		
		s_close_gt_0_1 = SeriesMath.smoothedAverage(close_gt_0, period1, 1);
		s_close_lt_0_1 = SeriesMath.smoothedAverage(close_lt_0, period1, 1);
		s_close_gt_0_2 = SeriesMath.smoothedAverage(close_gt_0, period2, 1);
		s_close_lt_0_2 = SeriesMath.smoothedAverage(close_lt_0, period2, 1);
		
		// Each value is the gain share times 100: an average gain of 2 and an average loss of 1
		// give 2*100/3 = 66.67. When both averages are 0, the previous value is repeated, or 0 is
		// used at the first bar.
		for(int i = 0; i < len; i++)
		{
			float sum = s_close_gt_0_1[i] + s_close_lt_0_1[i];
			if(sum == 0)
			{
				values[0][i] = (i==0) ? 0.f : values[0][i-1];
			}
			else
			{
				values[0][i] = s_close_gt_0_1[i] * 100.f / sum;
			}
		}
		
		for(int i = 0; i < len; i++)
		{
			float sum = s_close_gt_0_2[i] + s_close_lt_0_2[i];
			if(sum == 0)
			{
				values[1][i] = (i==0) ? 0.f : values[1][i-1];
			}
			else
			{
				values[1][i] = s_close_gt_0_2[i] * 100.f / sum;
			}
		}
		
		values[2] = SeriesMath.movingAverage(values[0], maPeriod, -1, -1);
	}
	
	// returns {max, min |v|} over [startIndex, endIndex] clamped to the array, or null when no range is set
	private float[]	findExtremes(float[] values)
	{
		if(startIndex==-1 || endIndex==-1)
			return null;
		if(values == null) return null;
		// Clamping the ends keeps a range that runs past the array inside it. A start above the
		// end still yields {0, 1e6}.
		int from = startIndex, to = endIndex;
		if(from < 0) from = 0;
		if(to >= values.length) to = values.length - 1;
		
		float[] ms = {0.f, 1e6f};
		for(int j = from; j <= to; j++)
		{
			if( Math.abs(values[j]) > ms[0])
				ms[0] = values[j];
			if( Math.abs(values[j]) < ms[1])
				ms[1] = Math.abs(values[j]);
		}
		return ms;
	}
	
	public float getMaxValue() {
		return maxValue;
	}
	
	private void resetMax() {
		maxValue = 0.f;
	}
	
	private void computeMax() {
		resetMax();		
		
		// All three rows are scanned. A null result for any row resets maxValue to 0 and stops the
		// scan.
		for(int i=0; i < 3; i++)
		{
			float[] ve = findExtremes(values[i]);
			if( ve == null ) {					
				maxValue = 0.f;
				return;
			}	
			if(ve[0] > maxValue) maxValue = ve[0]; 
		}
	}
	
	public float[][] getValues() {
		if(count == 0) return null;
		return values;
	}



}
