/*
 * Keeps the address given at construction. On each tap it builds a fresh UpdateManager for the
 * home activity with that address and calls startUpdate.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.simulatetrade.application.UpdateManager;

/** Starts the app's update manager with the given address. */
class HomeOpenPageClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final String url;

    HomeOpenPageClickListener(HomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        new UpdateManager(activity, url).startUpdate();
    }
}
