/*
 * Click handler that stores "macd" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class MacdIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    MacdIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="macd";
        activity.applyIndicator();
    }
}
