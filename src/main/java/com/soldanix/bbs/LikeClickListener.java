/*
 * Click handler for a post's like button. It asks the adapter to toggle the like at its bound
 * position.
 */
package com.soldanix.bbs;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;

class LikeClickListener implements View.OnClickListener{
    final  PostListAdapter adapter;
    final int position;

    /**
     * The position is fixed when getView binds the row, and each bind creates a new listener.
     */
    LikeClickListener(PostListAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Toggles the like only when DialogUtils.showGuestLoginPrompt returns false.
        if (!DialogUtils.showGuestLoginPrompt(adapter.context)) {
            adapter.toggleLike(position);
        }
    }
}
