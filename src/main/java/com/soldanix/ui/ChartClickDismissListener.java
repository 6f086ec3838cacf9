/*
 * Click handler on the whole chart that closes any open tooltip, and does nothing while no tooltip
 * is shown.
 */
package com.soldanix.ui;

import android.view.View;

class ChartClickDismissListener implements View.OnClickListener {
    final LineChartController owner;

    ChartClickDismissListener(LineChartController lineChartController) {
    	super();
        owner = lineChartController;
    }

    @Override
	public void onClick(View v) {
        if (owner.tooltip != null) {
            // An entry index of -1 tells hideTooltip not to open a new tooltip afterwards.
            owner.hideTooltip(-1, -1, null);
        }
    }
}
