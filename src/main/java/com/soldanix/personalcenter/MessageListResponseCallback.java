/*
 * Fills MessageListFragment.items from a paged reply split on "<|>". It hides the loading view,
 * stops both pull states, then checks the flag in field 0. On "1", page 1 clears items and
 * re-enables load-more, and reaching the page count in field 2 disables it. Each field from index
 * 5 is then split into "<~>" records of "<^>" columns, and page advances. Any other flag shows
 * field 1 as a toast, and the adapter is notified in either case.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class MessageListResponseCallback implements NetworkRequester.RequestCallback {
    final MessageListFragment fragment;

    MessageListResponseCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();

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
                for (int i = 5; i < dn.length; i++) {
                    // An escaped tilde in a regex matches a plain tilde, so this splits on the
                    // same "<~>" separator as the other callbacks.
                    String[] temp = dn[i].split("<\\~>");
                    for (int j = 0; j < temp.length; j++) {
                        String[] info = temp[j].split("<\\^>");
                        if (info.length > 1)
                            fragment.items.add(info);
                    }
                }
                fragment.page++;

            } else {
                ToastUtils.showShortToast(fragment.getActivity(), dn[1]);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
    }

}
