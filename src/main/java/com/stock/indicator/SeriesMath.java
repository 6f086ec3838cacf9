/*
 * Static float-series helpers used by the indicators: windowed sums, averages, extremes, recursive
 * smoothing and range scans. Each array-returning helper allocates a new output of the input's
 * length; rollingMax returns null for empty input. Invalid widths or positions give null from most
 * of them, and indexing that null later throws inside the callers' try blocks. windowAverage
 * returns a zeroed array instead.
 */
package com.stock.indicator;

public class SeriesMath {

	/**
	 * 滚动相加
	 */
	public static float[] rollingSum(float[] input, int width) {
		
		final int LEN = input.length;
		float[] output = new float[LEN];
		
		// A width of 0 gives a cumulative sum from the first element; a negative width or one
		// longer than the input gives null.
		if (width > LEN || width < 0) {
			return null;
		}
		
		if (width == 0) {
			// 累加数据；
			if (LEN > 0) {
				output[0] = input[0];
			}
			for (int i = 1; i < LEN; i++) {
				output[i] = output[i - 1] + input[i];
			}
		} else {
			// Elements before a full window hold the sum of everything so far, not 0; width 3 over
			// [1,2,3,4] gives [1,3,6,9].
			for (int i = 0; i < LEN; i++) {
				if (i < width - 1) {
					output[i] = 0f;
					for (int j = i; j >= 0; j--) {
						output[i] = output[i] + input[j];
					}
				} else if (i == width - 1) {
					output[i] = 0f;
					for (int j = i - (width - 1); j <= i; j++) {
						output[i] = output[i] + input[j];
					}
				} else {
					// Slides the window by adding the new element and subtracting the one that has
					// left it.
					output[i] = output[i - 1] + input[i] - input[i - width];
				}
			}
		}
		return output;
		
	}

	/**
	 * 指数平均线
	 * 公式：Y=[2*X+（N-1）*Y’]/（N+1）
	 */
	public static float[] ema(float[] input, int width) {

		final int LEN = input.length;
		float[] output = new float[LEN];
		
		// Width must lie in 1..length; the series is seeded with input[0].
		if (width > LEN || width < 1) {
			return null;
		}
		
		if (LEN > 0) {
			output[0] = input[0];
		}
		
		for (int i = 1; i < LEN; i++) {
			// Weights are (width-1)/(width+1) for the previous value and 2/(width+1) for the new
			// one; width 3, previous 10 and input 14 give 5 + 7 = 12, and width 1 copies the
			// input.
			output[i] = output[i - 1] * (width - 1) / (width + 1) + input[i] * 2f / (width + 1);
		}
		
		return output;
		
	}
	
	/**
	 * 平滑移动平均线
	 */
	public static float[] smoothedAverage(float[] input, int m, int n) {

		final int LEN = input.length;
		float[] output = new float[LEN];
		
		// m must be positive, but n is not checked; with m 3, n 1, previous 9 and input 12 the
		// result is (12 + 18) / 3 = 10.
		if (m <= 0) {
			return null;
		}
		
		if (LEN > 0) {
			output[0] = input[0];
		}

		for (int i = 1; i < LEN; i++) {
			output[i] = (input[i] * n + output[i - 1] * (m - n)) / m;
		}
		
		return output;
		
	}
	
	/**
	 * 周期最小值
	 */
	public static float[] rollingMin(float[] input, int width) {

		final int LEN = input.length;
		float[] output = new float[LEN];
		
		// A width of 0 gives a running minimum; otherwise the first width-1 outputs are 0, unlike
		// rollingSum's partial sums, and each later one is the minimum over the last width inputs.
		if (width == 0) {
			if (LEN > 0) {
				output[0] = input[0];
			}
			for (int i = 1; i < LEN; i++) {
				output[i] = Math.min(input[i], output[i - 1]);
			}
		} else {
			for (int i = 0; i < LEN; i++) {
				if (i < width - 1) {
					output[i] = 0f;
				} else {
					output[i] = input[i];
					for (int j = i; j >= i - (width - 1); j--) {
						output[i] = Math.min(output[i], input[j]);
					}
				}
			}
		}
		
		return output;
		
	}
	
	/**
	 * 周期最大值 
	 */
	public static float[] rollingMax(float[] input, int width) {

		final int LEN = input.length;
		float[] output = null;
		
		if (LEN == 0) {
			output = null;
		} else {
			output = new float[LEN];
		}

		// Same scheme as rollingMin, with maximum in place of minimum.
		if (width == 0) {
			if (LEN > 0) {
				output[0] = input[0];
			}
			for (int i = 1; i < LEN; i++) {
				output[i] = Math.max(input[i], output[i - 1]);
			}
		} else {
			for (int i = 0; i <= LEN - 1; i++) {
				if (i < width - 1) {
					output[i] = 0f;
				} else {
					output[i] = input[i];
					for (int j = i; j >= i - (width - 1); j--) {
						output[i] = Math.max(output[i], input[j]);
					}
				}
			}
		}
		return output;

	}

	/**
	 * 滚动平均
	 */
	public static float[] movingAverage(float[] input, int period, int start, int end) {

		final int LEN = input.length;
		float[] output = new float[LEN];
		
		// -1 for start or end means the first or last index; the method returns null unless period
		// is between 1 and length, start and end lie within the array with start ≤ end, and start
		// + period ≤ end.
		if (period > LEN || period < 1) {
			return null;
		}
		if (start == -1) {
			start = 0;
		}
		if (end == -1) {
			end = LEN - 1;
		}
		if (start > LEN - 1 || start < 0) {
			return null;
		}
		if (end > LEN - 1 || end < 0) {
			return null;
		}
		if (start > end) {
			return null;
		}
		if (start + period > end) {
			return null;
		}
		
		// Outputs before start + period - 1 and after end stay 0. With period 3 over [3,6,9,12],
		// start 0 and end 3, the outputs at indexes 2 and 3 are 6 and 6 + (12 - 3) / 3 = 9.
		for (int i = start; i <= end; i++) {
			if (i < start + period - 1) {
				continue;
			}
			if (i == start + period - 1) {
				output[i] = 0f;
				for (int j = i - (period - 1); j <= i; j++) {
					output[i] += input[j];
				}
				output[i] = output[i] / period;
			} else {
				output[i] = output[i - 1] + (input[i] - input[i - period]) / period;
			}
		}
		
		return output;
		
	}
	
	public static float[] windowAverage(float[] input, int period, int start, int end) {

		float[] output = new float[input.length];

		// Bad arguments give an all-zero array rather than null.
		if (end < start + period || input.length < 1 || output.length < 1 || period <=0) {
			return output;
		}
		output[start + period - 1] = 0f;
		for (int i = start; i <= start + period - 1; i++) {
			output[start + period - 1] += input[i];
		}
		// Keeps raw window sums first and divides by period only in the final pass, so the results
		// match movingAverage on the same inputs.
		for (int i = start + period; i <= end; i++) {
			output[i] = output[i - 1] + (input[i] - input[i - period]);
		}
		for (int i = start + period - 1; i <= end; i++) {
			output[i] = output[i] / period;
		}
		return output;
		
	}
	
	/**
	 * Returns the larger of the seed and every element from from to end inclusive. A negative from
	 * is clamped to 0 and an end past the array to the last index; a from past the array returns
	 * Float.MAX_VALUE.
	 */
	public static float maxInRange(float[] input, int from, int end, float max) {

		if (from > input.length - 1) {
			return Float.MAX_VALUE; 
		}
		if (from < 0) {
			from = 0;
		}
		if (end >= input.length) {
			end = input.length - 1;
		}
		for (int i = from; i <= end; i++) {
			max = Math.max(input[i], max);
		}
		return max;
		
	}
	
	public static float minInRange(float[] input, int from, int end, float min) {

		// Unlike maxInRange, a from past the array restarts the scan at 0 instead of returning a
		// sentinel.
		if (from >= input.length) {
			from = 0;
		}
		if (end >= input.length) {
			end = input.length - 1;
		}
		for (int i = from; i <= end; i++) {
			min = Math.min(input[i], min);
		}
		return min;
		
	}
	
	public static float select(boolean cond, float left, float right) {
		
		if (cond) {
			return left;
		} else {
			return right;
		}
		
	}
	
}
