/*
 * Shows the server message from a withdrawal submit reply as a toast: field 1 of the "<|>"-split
 * reply is shown whatever status field 0 holds, an empty reply shows nothing, and an error is
 * ignored.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class WithdrawResultCallback implements NetworkRequester.RequestCallback {
    final TiXianActivity activity;

    WithdrawResultCallback(TiXianActivity tiXianActivity) {
        this.activity = tiXianActivity;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            String[] ss = result.split("<\\|>");
            if (ss[0].equals("1")) {
                ToastUtils.showShortToast(this.activity, ss[1]);
            } else {
                ToastUtils.showShortToast(this.activity, ss[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
