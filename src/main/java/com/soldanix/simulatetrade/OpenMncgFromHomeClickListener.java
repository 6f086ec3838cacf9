/*
 * Opens the simulated-results screen with the home page's user object under the user extra, the
 * same as the other results listener.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

/**
 * 模拟成绩点击
 */
class OpenMncgFromHomeClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    OpenMncgFromHomeClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MncgActivity.class);
        intent.putExtra("user", activity.user);
        activity.startActivity(intent);
    }
}
