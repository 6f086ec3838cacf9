/*
 * Close button for QM_SetTechHelpActivity: finishing the activity returns to the screen that
 * opened it.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class TechHelpCloseListener implements OnClickListener {

    final QM_SetTechHelpActivity activity;

    TechHelpCloseListener(QM_SetTechHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
