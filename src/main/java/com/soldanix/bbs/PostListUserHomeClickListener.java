/*
 * Opens the user home screen for the author of the post at a fixed adapter position. It passes a
 * UserAccount filled with that post's avatar URL, uid and nickname.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;

class PostListUserHomeClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final int position;

    PostListUserHomeClickListener(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only these three fields are set; the rest keep UserAccount's defaults.
        UserAccount user = new UserAccount();
        user.photoUrl = adapter.items.get(position).txUrl;
        user.serverUid = adapter.items.get(position).uid;
        user.nickName = adapter.items.get(position).name;
        Intent intent = new Intent(adapter.context, UserHomeActivity.class);
        intent.putExtra("user", user);
        adapter.context.startActivity(intent);
    }
}
