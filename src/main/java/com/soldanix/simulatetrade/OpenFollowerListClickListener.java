/*
 * Opens the follow list screen for the home page's user with type 2, usertype 0 and the user's
 * server id as uid. The following-list listener differs only in passing type 1.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.FollowListActivity;

/**
 * 点击查看粉丝列表
 */
class OpenFollowerListClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    OpenFollowerListClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("usertype", 0);
        intent.putExtra("uid", activity.user.serverUid);
        activity.startActivity(intent);
    }
}
