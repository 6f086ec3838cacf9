/*
 * Opens the blog list screen for the user shown on the home page, passing that user's server id as
 * the buid extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.blog.MyBlogListActivity;

/**
 * 查看博客列表点击跳转
 */
class OpenBlogListClickListener implements View.OnClickListener{

    final UserHomeActivity parent;

    OpenBlogListClickListener(UserHomeActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, MyBlogListActivity.class);
        intent.putExtra("buid",parent.user.serverUid);
        parent.startActivity(intent);
    }
}
