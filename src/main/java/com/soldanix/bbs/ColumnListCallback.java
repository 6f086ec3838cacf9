/*
 * Receives the column-list response for the activity. Both outcomes hide the loading view and end
 * pull-to-refresh, and only a success hands the payload to the activity's parseThemes.
 */
package com.soldanix.bbs;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class ColumnListCallback implements NetworkRequester.RequestCallback {
    final ChoseColumnActivity activity;

    ColumnListCallback(ChoseColumnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();

        if (!TextUtils.isEmpty(response)) {
            // Fields are separated by "<|>". Field 0 is the status, with "1" meaning success,
            // field 1 is the message shown otherwise, and field 2 holds the theme data.
            String[] params = response.split("<\\|>");
            if (params[0].equals("1")) {
                activity.parseThemes(params[2]);
            } else {
                ToastUtils.showShortToast(activity, params[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
    }
}
