/*
 * Click handler that stores "boll" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class  BollIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    BollIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="boll";
        activity.applyIndicator();
    }
}
