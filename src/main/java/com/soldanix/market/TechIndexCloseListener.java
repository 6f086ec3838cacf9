/*
 * Close button for QM_SetTechIndexActivity; a click only finishes the activity and returns to the
 * previous screen.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class TechIndexCloseListener implements OnClickListener {

    final QM_SetTechIndexActivity activity;

    TechIndexCloseListener(QM_SetTechIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
