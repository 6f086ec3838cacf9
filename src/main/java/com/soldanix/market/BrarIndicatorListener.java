/*
 * Click handler that stores "brar" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class BrarIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    BrarIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "brar";
        activity.applyIndicator();
    }
}
