/*
 * Click handler that stores "expma" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class ExpmaIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    ExpmaIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="expma";
        activity.applyIndicator();
    }
}
