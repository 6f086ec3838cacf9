/*
 * Replaces IntegralTaskActivity's tasks and points text from one unpaged reply, so only the
 * refresh indicator is stopped. The reply is split on "<|>". Field 2 is the points text, and field
 * 3 holds rows separated by "<~>", with columns separated by "<^>".
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class IntegralTaskLoadCallback implements NetworkRequester.RequestCallback {
    final IntegralTaskActivity activity;

    IntegralTaskLoadCallback(IntegralTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonString) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        if (TextUtils.isEmpty(jsonString))
            return;
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            activity.pointsView.setText(result[2]);
            // Tasks are cleared before parsing, so each reload replaces the list rather than
            // appending to it.
            activity.tasks.clear();
            String[] item = result[3].split("<~>");
            for (int i = 0; i < item.length; i++) {
                String[] itemDetail = item[i].split("<\\^>");
                // Rows with only one column are skipped.
                if (itemDetail.length > 1)
                    activity.tasks.add(itemDetail);
            }
            activity.adapter.notifyDataSetChanged();
        } else
            ToastUtils.showShortToast(activity, result[1]);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
    }

}
