/*
 * Click handler that stores "emv" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class EmvIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    EmvIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="emv";
        activity.applyIndicator();
    }
}
