/*
 * Receives the sign-up submission result for GameSignUp_B_Activity. Both outcomes dismiss the
 * progress dialog. A non-empty reply is turned into text by getApplyResultMessage and shown in a
 * dialog whose confirm listener gets the raw reply.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class SubmitCallback implements NetworkRequester.RequestCallback {
    final GameSignUp_B_Activity outer;

    SubmitCallback(GameSignUp_B_Activity outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String response) {
        DialogUtils.dismissProgressDialog();
        // An empty reply only dismisses the progress dialog.
        if (!TextUtils.isEmpty(response)) {
            new AlertDialogBuilder(this.outer).create().setTitle("提示").setMessage(this.outer.getApplyResultMessage(response)).setPositiveButton("确认", new ConfirmDialogClickListener(this, response)).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
