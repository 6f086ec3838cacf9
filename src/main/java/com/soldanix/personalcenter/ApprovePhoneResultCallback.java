/*
 * Handles the reply to the approve-phone request. The progress dialog is dismissed on both reply
 * and error, and a non-empty reply is shown in an alert whose button decides what follows.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class ApprovePhoneResultCallback implements NetworkRequester.RequestCallback {
    final ApprovePhoneActivity activity;

    ApprovePhoneResultCallback(ApprovePhoneActivity approvePhoneActivity) {
        this.activity = approvePhoneActivity;
    }

    @Override
    public void onSuccess(String result) {
        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(result)) {
            String[] ss = result.split("<\\|>");
            // A reply with no message part shows an empty message; the button gets the whole split
            // array so it can check ss[0].
            new AlertDialogBuilder(this.activity).create().setTitle("提示").setMessage(ss.length > 1 ? ss[1] : "").setPositiveButton("确定", new ApprovePhoneConfirmListener(this, ss)).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
