/*
 * Click handler that stores "ma" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class MaIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    MaIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="ma";
        activity.applyIndicator();
    }
}
