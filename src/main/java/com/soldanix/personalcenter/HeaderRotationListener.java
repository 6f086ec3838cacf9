/*
 * Rotates the given view as the pull-to-zoom header is pulled; releasing the pull does nothing.
 */
package com.soldanix.personalcenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.ecloud.pulltozoomview.PullToZoomBase;

class HeaderRotationListener implements PullToZoomBase.OnPullZoomListener {
    final PersonalCenterActivity activity;
    final View view;

    HeaderRotationListener(PersonalCenterActivity personalCenterActivity, View view) {
        this.activity = personalCenterActivity;
        this.view = view;
    }

    @Override
    @TargetApi(11)
    public void onPullZooming(int offset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Integer division: an offset of 100 gives 33 degrees; setRotation exists from API 11,
            // hence the version check.
            this.view.setRotation(offset / 3);
        }
    }

    @Override
    public void onPullZoomEnd() {
    }
}
