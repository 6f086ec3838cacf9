/*
 * Click handler that stores "cr" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class CrIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    CrIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="cr";
        activity.applyIndicator();
    }
}
