package com.soldanix.live;

import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;

/**
 * Sends an unfollow request for the room at a fixed list position.
 */
class FollowClickListener implements View.OnClickListener {
    final LiveListFragment.UserListAdapter adapter;
    final int position;

    FollowClickListener(LiveListFragment.UserListAdapter listAdapter, int i) {
        adapter = listAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the row is bound. Field 1 of that row is the host's user id,
        // sent with the current user's id (as FollowListDeleteClickListener does for the same list).
        int pos = position;
        // The progress dialog is closed by UnfollowCallback on every result, including errors.
        DialogUtils.showProgressDialog(adapter.getOwner().getHostActivity(), "\u52A0\u8F7D\u4E2D\uFF0C\u8BF7\u7A0D\u540E...");
        ((BaseFragmentActivity)adapter.getOwner().getHostActivity()).getLoadingHelper().request(String.format(ApiUrls.USER_0714_URL,
            Utils.parseInt(adapter.getOwner().items.get(pos)[1]), adapter.getOwner().userId
        ), new UnfollowCallback(this, pos));
    }
}
