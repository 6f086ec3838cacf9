/*
 * Computes MACD rows for a copied price series, then the absolute extremes of its lines over a
 * chosen index range. load copies the table's entries into a RecordTable this object owns and
 * builds the dif, dea and histogram rows from closing prices, using periods from the "MACD" user
 * index. It then stores the range and scans it. The range fields must be set before
 * computeExtremes runs, because findExtremes reads them. getMax, getMin and getValues report the
 * results of the last load.
 */
package com.b.c.stock;

import com.stock.indicator.IndexData;
import com.stock.indicator.IndexManager;
import com.b.c.stock.model.RecordTable;
import com.stock.indicator.SeriesMath;

public class MacdIndicator {

	private RecordTable series = new RecordTable();
	private int startIndex = -1;
	private int endIndex = -1;	
	private float maxValue = 00.f;
	private float minValue = 00.f;
	private float[][] values; 
	private int count;
	
	public void load(RecordTable table,  int startIndex, int endIndex) {
		
		// Only the first table.count entry references are copied, and closes are then read from
		// this object's own series.
		series.count = table.count;
		for(int i=0; i < table.count; i++)
		{
			series.entries[i] = table.entries[i];
		}
		count = series.count;
		computeMacd();	
		
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		computeExtremes();
	}
	
	private boolean allocateValues()
	{
		boolean ret = false;
		if(count > 0)
		{
			values = new float[3][count];
			ret = true;
		}
		return ret;
	}
	
	/**
	 * The periods are read from the shared IndexManager on every load, so a change to the "MACD"
	 * parameters applies on the next load.
	 */
	private void computeMacd()
	{
		int len = series.count;
		
		IndexManager im = IndexManager.getInstance();
		IndexData index = im.getUserIndex("MACD");
		
		int fastPeriod = index.params[0].value;
		int slowPeriod = index.params[1].value;
		int signalPeriod = index.params[2].value;
		
		// The buffer is sized to the series capacity, not its count, so slots past count stay 0
		// and are passed to ema as well.
		float[] cls = new float[series.entries.length];
		for(int i=0; i < len; i++)
		{
			cls[i] = series.entries[i].close;
		}
				
		float[] ema12 = SeriesMath.ema(cls, fastPeriod);
		float[] ema26 = SeriesMath.ema(cls, slowPeriod);
		// With no records, values becomes three empty rows and getValues reports null.
		if(!allocateValues())
		{
			values = new float[3][0];
			return;
		}
			
		//compute dif - fast ema of close minus slow ema of close
		for(int i=0; i < len; i++)
		{
			values[0][i] = ema12[i] - ema26[i];
		}
		
		//compute dea, ema of dif
		values[1] = SeriesMath.ema(values[0], signalPeriod);
		
		//compute macd, dif - dea
		for(int i=0; i < len; i++)
		{
			values[2][i] = values[0][i] - values[1][i];
		}		
	}
	
	// returns {max |v|, min |v|} over [startIndex, endIndex], or null when no range is set or no values
	private float[]	findExtremes(float[] values)
	{
		if(startIndex==-1 || endIndex==-1 || values.length == 0)
			return null;
		
		// Because min starts at 1e6, an empty range (startIndex greater than endIndex) returns {0,
		// 1e6}.
		float[] ms = {0.f, 1e6f};
		for(int j = startIndex; j <= endIndex; j++)
		{
			if( Math.abs(values[j]) > ms[0])
				ms[0] = Math.abs(values[j]);
			if( Math.abs(values[j]) < ms[1])
				ms[1] = Math.abs(values[j]);
		}
		return ms;
	}
	
	public float getMax() { return maxValue; }
	
	public float getMin() { return minValue; }
	
	private void resetExtremes() {
		maxValue = 0.f; minValue = 1e6f;
	}
	
	private void computeExtremes()
	{
		resetExtremes();
		
		// Only the dif and dea rows are scanned, so the histogram row does not affect getMax or
		// getMin.
		for(int i=0; i < 2; i++)
		{
			float[] ve = findExtremes(values[i]);
			if( ve == null ) {					
				maxValue = 0.f;
				minValue = 0.f;
				return;
			}
			
			if(ve[0] > maxValue) maxValue = ve[0]; 
			if(ve[1] < minValue) minValue = ve[1]; 			
		}
		
		// A maximum of absolute values is normally at least the minimum. With an empty range, max
		// is 0 and min is 1e6, so max becomes 1e6.
		if( Math.abs(maxValue) < Math.abs(minValue) ) {
			maxValue = Math.abs(minValue);
		}
	}

	public float[][] getValues() {
		if(count == 0) return null;
		return values;
	}
	
}
