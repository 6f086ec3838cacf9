/*
 * Click handler that stores "asi" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class AsiIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    AsiIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="asi";
        activity.applyIndicator();
    }
}
