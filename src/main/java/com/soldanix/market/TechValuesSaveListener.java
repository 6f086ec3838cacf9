/*
 * Save button: stores the activity's current indexData in IndexManager as the user values for
 * indexName, then finishes. A restore therefore takes effect only once it is saved here.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

import com.stock.indicator.IndexManager;

class TechValuesSaveListener implements OnClickListener {

    final QM_SetTechIndexValuesActivity activity;

    TechValuesSaveListener(QM_SetTechIndexValuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IndexManager.getInstance().putUserIndex(activity.indexName, activity.indexData);
        activity.finish();
    }

}
