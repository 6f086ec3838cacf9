package com.soldanix.widget.chart;

import android.graphics.Rect;

/**
 * Told which entry of which data set a tap on a chart hit.
 */
public interface EntryClickListener {

	/** rect is the entry's area in the chart view's coordinates. */
	void onEntryClick(int setIndex, int entryIndex, Rect rect);
}
