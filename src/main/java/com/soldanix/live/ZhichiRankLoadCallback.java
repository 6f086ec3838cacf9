/*
 * Parses a rank page for LiveZhichiRankActivity, appends its rows to rankList and advances the
 * activity's page on success. The body is split on <|>: field 0 is a status flag, 1 an error
 * message, 2 a value compared with the page to stop loading, and rows from index 4 on, each split
 * on <~>.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class ZhichiRankLoadCallback implements NetworkRequester.RequestCallback {

    final LiveZhichiRankActivity activity;

    ZhichiRankLoadCallback(LiveZhichiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Indicators end before the body is checked, so an empty body still stops them.
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (!TextUtils.isEmpty(result)) {
            String res[] = result.split("<\\|>");
            if (res[0].equals("1")) {
                // Page 1 clears old rows and re-enables load-more; later pages only append.
                if (activity.page == 1) {
                    // 下拉刷新，更新
                    activity.listView.setPullLoadEnable(true);
                    activity.rankList.clear();
                }
                
                // This check runs after the page-1 enable, so a result whose field 2 is 1 leaves
                // load-more off; e.g. page 3 with field 2 equal to 3 is the last load.
                if (activity.page == Utils.parseInt(res[2])) {
                    activity.listView.setPullLoadEnable(false);
                }

                for (int i = 4; i < res.length; i++) {
                    String li[] = res[i].split("<~>");
                    // Segments with a single field, such as an empty string, are dropped.
                    if (li.length > 1) {
                        activity.rankList.add(li);
                    }
                }
                activity.page++;
                // The list is redrawn only on a success status; a failure status shows the toast
                // and leaves the list as it was.
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(activity, res[1]);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

}
