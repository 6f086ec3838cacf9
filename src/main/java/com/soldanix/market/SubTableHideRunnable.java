/*
 * Runnable that hides SubTableTypeActivity's progress bar, so the change can be posted to the UI
 * thread.
 */
package com.soldanix.market;

import android.view.View;

class SubTableHideRunnable implements Runnable {

    final SubTableTypeActivity activity;

    SubTableHideRunnable(SubTableTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
