/*
 * Click handler that stores "vr" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class VrIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    VrIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName = "vr";
        activity.applyIndicator();
    }
}
