/*
 * Opens the posts screen for the home page's user. The user object goes into a bundle as a
 * Serializable under the user key, and that bundle is attached to the intent.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.personalcenter.MyPostsActivity;

/**
 * 查看我的发帖点击跳转
 */
class OpenMyPostsClickListener implements View.OnClickListener{

    final UserHomeActivity parent;

    OpenMyPostsClickListener(UserHomeActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent, MyPostsActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("user", parent.user);
        intent.putExtras(bd);
        parent.startActivity(intent);
    }
}
