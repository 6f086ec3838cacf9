/*
 * Toggles the tooltip on an entry tap: it shows one at the tapped entry when none is shown, and
 * otherwise hides the current one.
 */
package com.soldanix.ui;

import android.graphics.Rect;

import com.soldanix.widget.chart.EntryClickListener;

class ChartSelectionAdapter implements EntryClickListener {

    final LineChartHelper owner;

    ChartSelectionAdapter(LineChartHelper owner) {
        this.owner = owner;
    }

	@Override
	public void onEntryClick(int setIndex, int entryIndex, Rect bounds) {
		if (owner.tooltipView == null) {
			owner.showTooltip(setIndex, entryIndex, bounds);
		} else {
			// Passing the tapped entry makes hideTooltip show a fresh tooltip there once the old
			// one is removed.
			owner.hideTooltip(setIndex, entryIndex, bounds);
		}
	}
}
