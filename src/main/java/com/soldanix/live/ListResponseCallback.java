/*
 * Handles each page response requested by LiveListFragment.loadPage, merging rows into the
 * fragment's items and advancing pageNo. The "<|>" fields are a status, a message toasted on
 * failure, a total page count at index 2, and rows from index 4 on, split on "<~>". Rows with a
 * single field are dropped.
 */
package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class ListResponseCallback implements NetworkRequester.RequestCallback {
    final LiveListFragment fragment;

    ListResponseCallback(LiveListFragment livelistfragment) {
        fragment = livelistfragment;
    }

    @Override
    public void onSuccess(String data) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String result[] = data.split("<\\|>");
        if (result[0].equals("1")) {
            if (fragment.pageNo == 1) {
                fragment.listView.setPullLoadEnable(true);
                fragment.items.clear();
            }
            // Page 1 re-enables load-more first, and this check can then switch it off again. E.g.
            // a one-page result turns it off at once.
            if (fragment.pageNo == Utils.parseInt(result[2])) {
                fragment.listView.setPullLoadEnable(false);
            }
            int i = 4;
            for (int len = result.length; i < len; i++) {
                String rowData[] = result[i].split("<~>");
                if (rowData.length > 1) {
                    fragment.items.add(rowData);
                }
            }

            fragment.pageNo = fragment.pageNo + 1;
        } else {
            ToastUtils.showShortToast(fragment.getHostActivity(), result[1]);
        }
        fragment.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // An error while no rows are loaded hides the list view entirely.
        if (fragment.items.size() == 0) {
            fragment.listView.setVisibility(View.GONE);
        }
    }
}
