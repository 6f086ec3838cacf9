/*
 * Restore button: replaces the activity's indexData with IndexManager's defaults for the current
 * indicator and redraws the list. This listener does not call putUserIndex.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

import com.stock.indicator.IndexManager;

class TechValuesRestoreListener implements OnClickListener {

    final QM_SetTechIndexValuesActivity activity;

    TechValuesRestoreListener(QM_SetTechIndexValuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.indexData = IndexManager.getInstance().getDefaultIndex(activity.indexName);
        activity.adapter.notifyDataSetChanged();
    }

}
