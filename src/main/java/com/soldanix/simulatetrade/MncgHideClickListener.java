/*
 * On tap, sets the activity's tishiLayout to GONE, so the banner no longer takes space in the
 * layout.
 */
package com.soldanix.simulatetrade;

import android.view.View;

/** Hides the tishi banner on tap. */
class MncgHideClickListener implements View.OnClickListener {
    final MncgActivity activity;

    MncgHideClickListener(MncgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tishiLayout.setVisibility(View.GONE);
    }
}
