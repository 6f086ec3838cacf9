/*
 * Grid of rows by columns floats, zero-filled on creation by Array.newInstance; the indicators
 * write output series as rows indexed by bar.
 */
package com.stock.indicator;

import java.lang.reflect.Array;

public class IndexMatrix {

	public int rows;

	private int columns;

	public float[][] values;

	public IndexMatrix(int rows, int columns) {

		this.rows = rows;
		this.columns = columns;
		int[] dims = {rows, columns};
		values = (float[][]) Array.newInstance(float.class, dims);
	}

	public int getColumns() {
		return columns;
	}

}
