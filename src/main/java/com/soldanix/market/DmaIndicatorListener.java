/*
 * Click handler that stores "dma" in the history activity's indicatorName field and then calls
 * applyIndicator on that same activity.
 */
package com.soldanix.market;

import android.view.View;

class DmaIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    DmaIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="dma";
        activity.applyIndicator();
    }
}
