/*
 * Click handler that stores "mfi" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class MfiIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    MfiIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="mfi";
        activity.applyIndicator();
    }
}
