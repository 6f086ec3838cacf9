/*
 * Opens the replies screen for the home page's user, passing only that user's server id as the uid
 * extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.MyResponseActivity;

/**
 * 查看评论点击跳转
 */
class OpenMyResponseClickListener implements View.OnClickListener{

    final UserHomeActivity parent;

    OpenMyResponseClickListener(UserHomeActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, MyResponseActivity.class);
        intent.putExtra("uid",parent.user.serverUid);
        parent.startActivity(intent);
    }
}
