/*
 * Dismisses the chart tooltip on a plain chart click when one is shown; a null tooltipView in the
 * helper means none is shown.
 */
package com.soldanix.ui;

import android.view.View;

class ChartClickListener implements View.OnClickListener {

    final LineChartHelper owner;

    ChartClickListener(LineChartHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final boolean tooltipVisible = owner.tooltipView != null;
        if (tooltipVisible) {
	        // An entry index of -1 makes hideTooltip only remove the tooltip and show no
	        // replacement.
	        owner.hideTooltip(-1, -1, null);
        }
    }
}
