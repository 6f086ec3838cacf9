/*
 * Wraps a MacdIndicator that setData fills from a RecordTable at offset zero. setSize only records
 * the view dimensions. refreshGrid replaces valueGrid with the indicator's values and returns
 * early if they are null. allocateGrid builds a 3 by columnCount float array, but only when no
 * grid exists yet and columnCount is nonzero.
 */
package com.stock.chart;

import java.lang.reflect.Array;

import com.b.c.stock.MacdIndicator;
import com.b.c.stock.model.RecordTable;

public class TrendChart extends ChartView {

	private float[][] valueGrid = null;
	private int rowCount = 3;
	private int columnCount = 0;
	private int viewWidth = -1;
	private int viewHeight = -1;

	private MacdIndicator dataSource = new MacdIndicator();

	// 分配空间
	private void allocateGrid() {
		if (valueGrid == null && columnCount != 0) {
			int[] dims = new int[2];
			dims[0] = 3;// 行数 3
			dims[1] = columnCount;// 列数
			valueGrid = (float[][]) Array.newInstance(float.class, dims);
		}
	}

	public void setData(RecordTable data) {

		dataSource.load(data, 0, 0);
	}

	public void setSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void refreshGrid() {

		valueGrid = dataSource.getValues();
		if (valueGrid == null) {
			return;
		}
	}
}
