/*
 * Click handler that stores "cci" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class CciIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    CciIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="cci";
        activity.applyIndicator();
    }
}
