/*
 * Applies one page of follow-list data to FollowListActivity. On page 1 it clears items and turns
 * load-more back on, appends the usable rows, and advances the page counter for the next request.
 * Reaching the server's page count turns load-more off. On both success and error, the list view
 * is hidden when no items remain.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class FollowListLoadCallback implements NetworkRequester.RequestCallback {
    final FollowListActivity activity;

    FollowListLoadCallback(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonString) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (TextUtils.isEmpty(jsonString))
            return;
        // Fields are separated by "<|>": field 0 is the status, field 1 a message, field 2 the
        // page count, and rows start at field 4, each split on "<~>".
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            if (activity.page == 1) {
                activity.listView.setPullLoadEnable(true);
                activity.items.clear();
            }
            // Example: if result[2] is "3" and page is 3, this is the last page, so pull-to-load
            // is disabled before page moves to 4.
            if (activity.page == Utils.parseInt(result[2]))
                activity.listView.setPullLoadEnable(false);
            for (int i = 4; i < result.length; i++) {
                String[] item = result[i].split("<~>");
                // Rows shorter than the row display reads are skipped: users need a name at
                // field 2, rooms an image and a description at fields 3 and 4.
                if (item.length > (activity.type == 1 ? 4 : 2))
                    activity.items.add(item);
            }
            // The page advances only on success, so a failed load asks again for the same page.
            activity.page++;
        } else {
            ToastUtils.showShortToast(activity, result[1]);
        }
        if (activity.items.size() == 0)
            activity.listView.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (activity.items.size() == 0)
            activity.listView.setVisibility(View.GONE);
    }
}
