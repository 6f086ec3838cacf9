/*
 * Loads one page of rows into IntegralDetailActivity with the same paging as the other list
 * callbacks. Page 1 clears items and turns load-more back on, matching the server's page count
 * turns it off, and the page counter advances after each successful reply. Unlike the follow list,
 * every row of a page arrives inside a single field.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class IntegralDetailLoadCallback implements NetworkRequester.RequestCallback {
    final IntegralDetailActivity activity;

    IntegralDetailLoadCallback(IntegralDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonString) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (TextUtils.isEmpty(jsonString))
            return;
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            if (activity.page == 1) {
                activity.listView.setPullLoadEnable(true);
                activity.items.clear();
            }
            if (activity.page == Utils.parseInt(result[2]))
                activity.listView.setPullLoadEnable(false);

            // Rows sit in field 5, separated by "<~>", and each row's columns are separated by
            // "<^>". A reply with five or fewer fields adds nothing but still advances the page.
            String[] item = result.length > 5 ? result[5].split("<~>") : new String[0];
            for (int i = 0; i < item.length; i++) {
                String[] itemDetail = item[i].split("<\\^>");
                // Rows with only one column are dropped.
                if (itemDetail.length > 1)
                    activity.items.add(itemDetail);
            }
            activity.page++;
        } else
            ToastUtils.showShortToast(activity, result[1]);

        // This runs on failure too, so the list redraws from the unchanged items.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

}
