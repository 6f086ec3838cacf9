/*
 * Close button for QM_SetTechIndexValuesActivity; unlike the save button, it finishes without
 * calling putUserIndex.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class TechValuesCloseListener implements OnClickListener {

    final QM_SetTechIndexValuesActivity activity;

    TechValuesCloseListener(QM_SetTechIndexValuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
