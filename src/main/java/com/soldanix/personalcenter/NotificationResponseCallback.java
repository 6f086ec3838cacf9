/*
 * Fills NotificationListFragment.items from a paged reply split on "<|>". On flag "1" in field 0,
 * page 1 clears items and re-enables load-more, and reaching the page count in field 2 disables
 * it. Then page advances and the adapter is notified. Any other flag shows field 1 as a toast,
 * without notifying the adapter.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class NotificationResponseCallback implements NetworkRequester.RequestCallback {
    final NotificationListFragment fragment;

    NotificationResponseCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (!TextUtils.isEmpty(data)) {
            String[] dn = data.split("<\\|>");
            String flag = dn[0];
            if (flag.equals("1")) {
                if (fragment.page == 1) {
                    fragment.listView.setPullLoadEnable(true);
                    fragment.items.clear();
                }

                if (fragment.page == Utils.parseInt(dn[2])) {
                    fragment.listView.setPullLoadEnable(false);
                }

                // Rows start at field 4 here, and each field is a single row split on "<~>" into
                // columns, not a group of records.
                for (int i = 4; i < dn.length; i++) {
                    String[] adp = dn[i].split("<~>");
                    // Fields with only one column are dropped, such as an empty trailing field.
                    if (adp.length > 1)
                        fragment.items.add(adp);
                }
                fragment.page++;
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(fragment.getActivity(), dn[1]);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

}
