/*
 * Runnable that shows SubTableTypeActivity's progress bar, so the change can be posted to the UI
 * thread.
 */
package com.soldanix.market;

import android.view.View;

class SubTableShowRunnable implements Runnable {

    final SubTableTypeActivity activity;

    SubTableShowRunnable(SubTableTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

}
