/*
 * Adds one page of IPO rows to IPOActivity's list and tracks paging through pageIndex. The reply
 * is split on "<|>", with field 0 as the status, field 1 as the message and field 2 as the page
 * count. Rows start at field 5.
 */
package com.soldanix.other;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class IPOListCallback implements NetworkRequester.RequestCallback {
    final IPOActivity outer;

    IPOListCallback(IPOActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String response) {
        // The refresh indicator and the loading view stop for every outcome, including an empty
        // reply.
        this.outer.listView.stopRefresh();
        this.outer.loadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response)) {
            String[] strs = response.split("<\\|>");
            if (strs[0].equals("1")) {
                // Page 1 is a fresh load, so old rows are dropped and load-more is turned back on.
                if (this.outer.pageIndex == 1) {
                    this.outer.listView.setPullLoadEnable(true);
                    this.outer.items.clear();
                }
                // strs[2] holds the page count
                if (this.outer.pageIndex == Utils.parseInt(strs[2])) {
                    this.outer.listView.setPullLoadEnable(false);
                }
                for (int i = 5; i < strs.length; i++) {
                    String[] str = strs[i].split("<~>");
                    // Rows with only one field are skipped.
                    if (str.length > 1) {
                        this.outer.items.add(str);
                    }
                }
                // pageIndex advances only after a successful page, so a failed page is requested
                // again with the same index.
                this.outer.pageIndex++;
            } else {
                ToastUtils.showShortToast(this.outer, strs[1]);
            }
            this.outer.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.outer.listView.stopRefresh();
        this.outer.loadingView.setVisibility(View.GONE);
    }
}
