/*
 * Opens the follow list screen for the home page's user with type 1, usertype 0 and the user's
 * server id as uid. The follower-list listener differs only in passing type 2.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.FollowListActivity;

/**
 * 点击查看关注列表
 */
class OpenFollowingListClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    OpenFollowingListClickListener(UserHomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("usertype", 0);
        intent.putExtra("uid", activity.user.serverUid);
        activity.startActivity(intent);
    }
}
