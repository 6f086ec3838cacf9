/*
 * Bundles a quote snapshot, a quote record, a minute block and a pose, each created empty; count
 * adds the static sizes of the first three and leaves the pose out.
 */
package com.b.c.stock;

import com.b.c.stock.model.MinuteBlock;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;

public class IndicatorSet {

	public QuoteSnapshot header;
	public QuoteRecord body;
	public MinuteBlock minutes;
	public Pose pose;

	public IndicatorSet() {
		header = new QuoteSnapshot();
		body = new QuoteRecord();
		minutes = new MinuteBlock();
		pose = new Pose();
	}

	public int count() {
		return QuoteSnapshot.recordSize() + QuoteRecord.getRecordSize()  + MinuteBlock.totalSize();
	}

}
