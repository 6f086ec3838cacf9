/*
 * Computes the K, D and J lines of the KDJ indicator over a series of price records, and the
 * largest absolute value among them within a chosen index range. setInput copies the record
 * references, then runs computeKdj and computeMaxValue in that order; the getters read their
 * results. Window lengths come from the "KDJ" settings held by IndexManager.
 */
package com.b.c.stock;

import com.stock.indicator.IndexManager;
import com.stock.indicator.IndexData;
import com.b.c.stock.model.RecordTable;
import com.stock.indicator.SeriesMath;

public class KdjCalculator {

	private RecordTable dataSet = null;
	private float maxValue;
	/**
	 * Rows 0, 1 and 2 hold K, D and J, one column per record.
	 */
	private float[][] kValues;  //k;d;j
	private int length;
	private int startIndex = -1; // first index of the range
	private int endIndex = -1; // last index of the range

	private boolean allocateBuffers() {
		
		boolean result = true;

		// With no records nothing is allocated and false is returned; computeKdj ignores the
		// result.
		if (this.length > 0) {
			kValues = new float[3][this.length];
		} else {
			result = false;
		}
		
		return(result);
		
	}

	public KdjCalculator() {
		this.dataSet = new RecordTable();
	}

	public void setInput(RecordTable dataSet, int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	      // Only references are copied, so the records stay shared with the caller's table.
	      this.dataSet.count = dataSet.count;  // copy data for calculation
	      for (int i = 0; i < dataSet.count; i++) {
	         this.dataSet.entries[i] = dataSet.entries[i];
	      }		
		this.computeKdj();
		this.computeMaxValue();
	}

	public void computeKdj() {
		
		int rsv_n;
		int rk_n;
		int rd_n;
		
		float Hn[];
		float Ln[];
		float rsv[];
		float cMinuspostLn[];
		float postHnMinusLn[];
		float cStock[];

		this.length = this.dataSet.count;
		
		allocateBuffers();
		
		IndexData indexer = IndexManager.getInstance().getUserIndex( "KDJ" );
		// Parameter 0 is the RSV window, 1 the K smoothing and 2 the D smoothing.
		rsv_n = indexer.params[0].value;
		rk_n = indexer.params[1].value;
		rd_n = indexer.params[2].value;
				
		rsv = new float[length];
		Hn = new float[length];
		Ln = new float[length];
		cMinuspostLn = new float[length];
		postHnMinusLn = new float[length];
		// One scratch array reused in turn for lows, closes and highs.
		cStock = new float[dataSet.entries.length];
		
		int k;
		
		for (k = 0; k < length; k++) {
			cStock[k] = dataSet.entries[k].low;
		}

		Ln = SeriesMath.rollingMin(cStock, rsv_n);

		for (k = 0; k < length; k++) {
			cStock[k] = dataSet.entries[k].close;
		}

		for (k = 0; k < length; k++) {
			cMinuspostLn[k] = cStock[k] - Ln[k];
		}

		for (k = 0; k < length; k++) {
			cStock[k] = dataSet.entries[k].high;
		}

		Hn = SeriesMath.rollingMax(cStock, rsv_n);

		for (k = 0; k < length; k++) {
			postHnMinusLn[k] = Hn[k] - Ln[k];
		}

		// RSV places the close between the window low and high as a percent; a flat window repeats
		// the previous RSV, or 0 on the first record.
		for (k = 0; k < length; k++) {
			if (postHnMinusLn[k] == 0) {
				if (k > 0){
					rsv[k] = rsv[k - 1];
				}else{
					rsv[k] = 0;
				}
			} else {
				rsv[k] = cMinuspostLn[k] / postHnMinusLn[k] * 100.0f;
			}
		}

		// Index 0 of each line stays 0 and seeds the smoothing. With both smoothings 3, previous K
		// and D 50 and RSV 80: K = 2*50/3 + 80/3 = 60, D = 2*50/3 + 60/3 ≈ 53.33, J = 3*60 −
		// 2*53.33 ≈ 73.33.
		for (k = 1; k < length; k++) {
			float k_old = kValues[0][k - 1];
			float d_old = kValues[1][k - 1];
			kValues[0][k] = ((rk_n - 1) * k_old / (rk_n)) + (rsv[k] / rk_n);
			kValues[1][k] = ((rd_n - 1) * d_old / (rd_n)) + (kValues[0][k] / rd_n);
			kValues[2][k] = 3f * kValues[0][k] - 2f * kValues[1][k];
		}

	}

	/**
	 * find the max and min abs value
	 * 
	 * @param kValue values of one line
	 * @return null if the range is not set, else absMax & absMin
	 */
	private float[] findRange(float[] kValue) {
		// Both ends must be set and the range is inclusive; the minimum starts at 1000000, so
		// larger values never lower it.
		if (startIndex == -1 || endIndex == -1){
			return null;
		}
		float[] range = { 0f, 1000000f };
		for (int i = startIndex; i <= endIndex; i++) {
			if (Math.abs(kValue[i]) > range[0]) {
				range[0] = Math.abs(kValue[i]);
			}
			if (Math.abs(kValue[i]) < range[1]) {
				range[1] = Math.abs(kValue[i]);
			}
		}
		return range;
	}

	// Get max value from KDJ
	public float getMaxValue() {
		return maxValue;
	}

	private void resetMaxValue() {
		maxValue = 0;
	}

	private void computeMaxValue() {
		// Keeps the largest absolute value of K, D and J within the range; 0 when there are no
		// records or no range.
		resetMaxValue();
		if (this.length == 0) {
			return;
		}
		float[] range;
		for (int i = 0; i < 3; i++) {
			range = this.findRange(kValues[i]);
			if (range == null) {
				maxValue = 0;
				break;
			}
			if (range[0] > maxValue) {
				maxValue = range[0];
			}
		}
	}

	// Get KDJ value
	public float[][] getKdjValues() {
		// Returns the internal array, not a copy.
		if (this.length == 0){
			return null;
		}
		return kValues;
	}
}
