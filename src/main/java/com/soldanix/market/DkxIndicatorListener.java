/*
 * Click handler that stores "dkx" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class DkxIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    DkxIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="dkx";
        activity.applyIndicator();
    }
}
