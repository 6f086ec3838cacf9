/*
 * Handles a tap on the buy screen by reading the activity's selectedIndex and, for 1 or 2,
 * replacing the buy screen with the matching screen; any other value does nothing.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

/** Navigates to RevokeActivity/MncgActivity based on current position. */
class BuyActivityNavClickListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyActivityNavClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Index 2 opens the revoke screen. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in
        // the task, and finish() removes the buy screen from the back stack.
        if (activity.selectedIndex == 2) {
            Intent intent = new Intent(activity, RevokeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
        if (activity.selectedIndex == 1) {
            Intent intent = new Intent(activity, MncgActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // The tip action is broadcast after the screen is started.
            activity.sendBroadcast(new Intent("Action_ShowTiShi_MncgActivity"));
            activity.finish();
        }
    }
}
