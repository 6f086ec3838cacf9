/*
 * Loads one page of MyCBGActivity's list from a reply split on "<|>". It first hides the loading
 * view and stops both pull states. If field 0 is "1", page 1 clears activity.cbgs and turns
 * load-more back on, and reaching the page count in field 2 turns load-more off. Field 5 then
 * holds records separated by "<~>", each split into "<^>" columns, and pageIndex advances so the
 * next request asks for the following page. Any other flag shows field 1 as a toast, and the
 * adapter is notified in both cases.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class CbgResponseCallback implements NetworkRequester.RequestCallback {
    final MyCBGActivity activity;

    CbgResponseCallback(MyCBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.stopLoadMore();
        activity.refreshListView.stopRefresh();

        if (!TextUtils.isEmpty(data)) {
            String[] dn = data.split("<\\|>");
            String flag = dn[0];
            if (flag.equals("1")) {
                if (activity.pageIndex == 1) {
                    activity.refreshListView.setPullLoadEnable(true);
                    activity.cbgs.clear();
                }
                if (activity.pageIndex == Utils.parseInt(dn[2])) {
                    activity.refreshListView.setPullLoadEnable(false);
                }

                String[] temp = dn.length > 5 ? dn[5].split("<~>") : new String[0];

                for (String t : temp) {
                    String[] info = t.split("<\\^>");
                    // Records with a single column are dropped, such as an empty trailing record.
                    if (info.length > 1)
                        activity.cbgs.add(info);
                }

                activity.pageIndex++;
            } else {
                ToastUtils.showShortToast(activity, dn[1]);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.stopLoadMore();
        activity.refreshListView.stopRefresh();
    }

}
