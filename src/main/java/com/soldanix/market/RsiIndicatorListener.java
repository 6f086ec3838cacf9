/*
 * Click handler that stores "rsi" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class RsiIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    RsiIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="rsi";
        activity.applyIndicator();
    }
}
