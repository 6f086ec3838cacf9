package com.b.c.stock;

import com.b.c.stock.model.MinuteBlock;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;

public class IndicatorSet {

	public QuoteSnapshot trendIndicators;
	public QuoteRecord momentumIndicators;
	public MinuteBlock volumeIndicators;
	public Pose priceIndicators;

	public IndicatorSet() {
		trendIndicators = new QuoteSnapshot();
		momentumIndicators = new QuoteRecord();
		volumeIndicators = new MinuteBlock();
		priceIndicators = new Pose();
	}

	public int count() {
		return QuoteSnapshot.recordSize() + QuoteRecord.getRecordSize()  + MinuteBlock.totalSize();
	}

}
