/*
 * Contract for a chart view: it takes raw bytes, draws onto a Canvas, scrolls, builds paths and
 * resets its state.
 */
package com.market.quote.common;

import android.graphics.Canvas;

public interface ChartView {
	void setData(byte[] data);

	void refresh();

	void draw(Canvas canvas);

	int getMode();

	void scrollTo(float dx, float dy);

	void invalidate();

	void recycle();

	void restore();

	void reset();

	ChartMode getChartMode();

	void clearPath();

	void lineTo(float x, float y);

	void moveTo(float x, float y);
}
