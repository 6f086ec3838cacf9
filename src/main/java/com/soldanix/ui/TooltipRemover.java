/*
 * End action of the tooltip exit animation: it removes the view, clears tooltipView and shows a
 * new tooltip unless column is -1.
 */
package com.soldanix.ui;

import android.graphics.Rect;

class TooltipRemover implements Runnable {
    final LineChartHelper owner;
    final int column;
    final int row;
    final Rect anchorRect;

    TooltipRemover(LineChartHelper owner, int column, int row, Rect anchorRect) {
        this.owner = owner;
        this.column = column;
        this.row = row;
        this.anchorRect = anchorRect;
    }

    @Override
    public void run() {
        owner.chartView.removeView(owner.tooltipView);

        owner.tooltipView = null;
        if (column != -1) {
	        // hideTooltip passes its entry index as column and its set index as row.
	        owner.showTooltip(row, column, anchorRect);
        }
    }
}
