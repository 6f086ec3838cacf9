/*
 * Handles the server reply to a head-image change made from ChangeHeadimgActivity. The shared
 * progress dialog is closed whether the request succeeds or fails, and only a non-empty reply is
 * parsed.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class ChangeHeadimgCallback implements NetworkRequester.RequestCallback {

    final ChangeHeadimgActivity activity;

    ChangeHeadimgCallback(ChangeHeadimgActivity changeHeadimgActivity) {
        activity = changeHeadimgActivity;
    }

    @Override
    public void onSuccess(String result) {
        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(result)) {
            // The reply has the form status<|>message, and the pipe is escaped because split takes
            // a regex, so "1<|>OK" gives ["1", "OK"].
            String[] data = result.split("<\\|>");
            if (data[0].equals("1")) {
                ToastUtils.showShortToast(activity, data[1]);
                // Returns result code 200 with no data to the activity that started this one, then
                // closes this screen.
                activity.setResult(200, null);
                activity.finish();
            } else {
                ToastUtils.showShortToast(activity, data[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
