/*
 * Click handler that stores "trix" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class TrixIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    TrixIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "trix";
        activity.applyIndicator();
    }
}
