/*
 * Starts the delete of one follow-list row. It shows a progress dialog, builds the request URL and
 * passes the reply to FollowListDeleteCallback with the same position, so that row is the one
 * removed.
 */
package com.soldanix.personalcenter;

import android.view.View;

import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;

class FollowListDeleteClickListener implements View.OnClickListener {
    final FollowListActivity.FollowAdapter adapter;
    final int position;

    FollowListDeleteClickListener(FollowListActivity.FollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int mPosition = position;
        DialogUtils.showProgressDialog(adapter.activity, "加载中，请稍后...");
        // Field 1 of the row fills the first slot of USER_0714_URL, and the activity's uid fills
        // the second.
        int followUid = Utils.parseInt(adapter.activity.items.get(mPosition)[1]);
        String url = String.format(ApiUrls.USER_0714_URL, followUid, adapter.activity.uid);
        adapter.activity.getLoadingHelper().request(url, new FollowListDeleteCallback(this, mPosition));
    }
}
