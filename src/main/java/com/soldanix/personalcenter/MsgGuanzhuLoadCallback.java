/*
 * Applies one page of MsgGuanzhuFragment's reply with the same paging as FollowListLoadCallback.
 * It stops the loading view and both list indicators, clears items and turns load-more on for page
 * 1, and turns it off once pageIndex equals the page count in field 2. It then appends rows from
 * field 4 onward, increments pageIndex and redraws.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class MsgGuanzhuLoadCallback implements NetworkRequester.RequestCallback {
    final MsgGuanzhuFragment fragment;

    MsgGuanzhuLoadCallback(MsgGuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String jsonString) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        if (TextUtils.isEmpty(jsonString))
            return;
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            if (fragment.pageIndex == 1) {
                fragment.listView.setPullLoadEnable(true);
                fragment.items.clear();
            }
            if (fragment.pageIndex == Utils.parseInt(result[2]))
                fragment.listView.setPullLoadEnable(false);
            // Each row is logged and then split on "<~>"; rows with only one field are skipped.
            for (int i = 4; i < result.length; i++) {
                LogUtil.log("===" + i + "  ====      " + result[i]);
                String[] item = result[i].split("<~>");
                if (item.length > 1)
                    fragment.items.add(item);
            }
            fragment.pageIndex++;
            // Only a successful reply redraws or advances the page. On failure the message in
            // field 1 is toasted and pageIndex stays the same, so the next load asks for the same
            // page.
            fragment.adapter.notifyDataSetChanged();
        } else
            ToastUtils.showShortToast(fragment.getActivity(), result[1]);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
    }
}
