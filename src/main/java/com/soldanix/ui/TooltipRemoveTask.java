/*
 * End action of the tooltip hide animation: removes the tooltip view from the chart, clears the
 * field and, unless the entry index is -1, opens a tooltip at the new entry.
 */
package com.soldanix.ui;

import android.graphics.Rect;

class TooltipRemoveTask implements Runnable {
    final LineChartController owner;
    final int row;
    final int position;
    final Rect rect;

    /**
     * Takes entryIndex before setIndex, matching the call in hideTooltip; run passes them back to
     * showTooltip in set, entry order.
     */
    TooltipRemoveTask(LineChartController lineChartController, int entryIndex, int setIndex, Rect rect) {
    	super();
        owner = lineChartController;
        row = entryIndex;
        position = setIndex;
        this.rect = rect;
    }

    @Override
	public void run() {
        owner.chartView.removeView(owner.tooltip);
        owner.tooltip = null;
        if (row != -1) {
            owner.showTooltip(position, row, rect);
        }
    }
}
