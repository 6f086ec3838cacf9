/*
 * Handles a click on the intro toggle of CBGDingyueActivity: it slides the intro layout, sets the
 * toggle label from the current loadingFlag, then inverts that flag.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.ui.SlideAnimation;

class ExpandClickListener implements View.OnClickListener {
    final CBGDingyueActivity activity;

    ExpandClickListener(CBGDingyueActivity cbgdingyueactivity) {
        activity = cbgdingyueactivity;
    }

    @Override
    public void onClick(View v) {
        activity.sessionHolder = new SlideAnimation(activity.introLayout, 300, 0);
        activity.introLayout.startAnimation(activity.sessionHolder);
        // The label is picked from the flag's old value, because the flip only happens after this.
        if (activity.loadingFlag) {
            activity.introTextView.setText("\u6536\u56DE \u25BC");
        } else {
            activity.introTextView.setText("\u5C55\u5F00 \u25B2");
        }
        boolean newFlag;
        if (!activity.loadingFlag) {
            newFlag = true;
        } else {
            newFlag = false;
        }
        activity.loadingFlag = newFlag;
    }
}
