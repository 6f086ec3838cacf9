/*
 * Routes entry taps on the chart: with no tooltip open it shows one at the entry. Otherwise
 * hideTooltip closes the current tooltip and then reopens at the tapped entry, even when it is the
 * same entry.
 */
package com.soldanix.ui;

import android.graphics.Rect;

import com.soldanix.widget.chart.EntryClickListener;

class TooltipEntryListener implements EntryClickListener {
    final LineChartController owner;

    TooltipEntryListener(LineChartController lineChartController) {
    	super();
        owner = lineChartController;
    }

    @Override
	public void onEntryClick(int setIndex, int entryIndex, Rect rect) {
        if (owner.tooltip == null) {
            owner.showTooltip(setIndex, entryIndex, rect);
        } else {
            owner.hideTooltip(setIndex, entryIndex, rect);
        }
    }
}
