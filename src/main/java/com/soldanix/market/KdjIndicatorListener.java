/*
 * Click handler that stores "kdj" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class KdjIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    KdjIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "kdj";
        activity.applyIndicator();
    }
}
