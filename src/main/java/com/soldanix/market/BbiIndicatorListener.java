/*
 * Click handler that only stores "bbi" in the history activity's indicatorName field; unlike its
 * sibling listeners, it makes no further call.
 */
package com.soldanix.market;

import android.view.View;

class BbiIndicatorListener implements View.OnClickListener {
    final QM_HistoryActivity activity;

    BbiIndicatorListener(QM_HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.indicatorName="bbi";
    }
}
