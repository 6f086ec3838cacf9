/*
 * Click handler that stores "wvad" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class WvadIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    WvadIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="wvad";
        activity.applyIndicator();
    }
}
