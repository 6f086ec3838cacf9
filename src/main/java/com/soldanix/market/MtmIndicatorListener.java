/*
 * Click handler that stores "mtm" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class MtmIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    MtmIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "mtm";
        activity.applyIndicator();
    }
}
