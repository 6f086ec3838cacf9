/*
 * Click handler that stores "wr" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class WrIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    WrIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
    	activity.indicatorName="wr";
        activity.applyIndicator();
    }
}
