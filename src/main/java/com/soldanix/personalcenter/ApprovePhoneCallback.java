package com.soldanix.personalcenter;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

/**
 * Handles the reply to a verification-code request.
 */
class ApprovePhoneCallback implements NetworkRequester.RequestCallback {
    final ApprovePhoneActivity activity;

    ApprovePhoneCallback(ApprovePhoneActivity approvePhoneActivity) {
        this.activity = approvePhoneActivity;
    }

    @Override
    public void onSuccess(String result) {
        String[] ss = result.split("<\\|>");
        // countdown is set to 1 on any non-success reply and on error. The server message is shown
        // either way, when the reply carries one.
        if (!ss[0].equals("1")) {
            this.activity.countdown = 1;
        }
        if (ss.length > 1) {
            ToastUtils.showShortToast(this.activity, ss[1]);
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.countdown = 1;
    }
}
