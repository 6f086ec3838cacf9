/*
 * Click handler that stores "psy" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class PsyIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    PsyIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "psy";
        activity.applyIndicator();
    }
}
