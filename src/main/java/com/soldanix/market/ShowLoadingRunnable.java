/*
 * Runnable that switches the main screen into its loading state by hiding the refresh button and
 * showing the loading bar in its place.
 */
package com.soldanix.market;

import android.view.View;

class ShowLoadingRunnable implements Runnable {

    final QM_MainActivity activity;

    ShowLoadingRunnable(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshButton.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
