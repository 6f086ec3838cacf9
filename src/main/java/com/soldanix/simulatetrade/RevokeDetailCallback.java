/*
 * Handles the reply to a revoke request. The progress dialog is dismissed in either case, and a
 * non-empty success reply is read as an integer result code for handleResultCode, after which the
 * order list is reloaded.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

/** Handles the revoke endpoint's success/error callbacks. */
class RevokeDetailCallback implements NetworkRequester.RequestCallback {
    final RevokeActivity activity;

    RevokeDetailCallback(RevokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(result)) {
            // An empty reply skips both the result handling and the reload.
            int code = Utils.parseInt(result);
            activity.handleResultCode(code);
            activity.loadOrders();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
