/*
 * Contract for a drawable indicator: per-output value ranges, drawing over a span of records, and
 * its computed matrix.
 */
package com.stock.indicator;

import com.b.c.stock.model.RecordTable;

public interface IndicatorView {

	ValueRange getRange(int index);

	void draw(RecordTable stockData, int startIndex, int endIndex);

	IndexMatrix getData();

}
