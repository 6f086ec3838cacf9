/*
 * Handles the server reply to saving a signature from ChangeQianmingActivity, and closes the
 * shared progress dialog on success or error. When the "<|>"-split status is "1", it shows the
 * message and returns result code 100 with the saved text under "sign", then finishes the
 * activity. Any other status only shows the message.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class SaveSignatureCallback implements NetworkRequester.RequestCallback {

    final ChangeQianmingActivity activity;
    /**
     * The submitted text, kept so it can be returned to the caller without being read from the
     * reply.
     */
    final String signature;

    SaveSignatureCallback(ChangeQianmingActivity changeQianmingActivity, String s) {
        activity = changeQianmingActivity;
        signature = s;
    }

    @Override
    public void onSuccess(String result) {
        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(result)) {
            String[] data = result.split("<\\|>");
            if (data[0].equals("1")) {
                ToastUtils.showShortToast(activity, data[1]);
                Intent intent = new Intent();
                intent.putExtra("sign", signature);
                activity.setResult(100, intent);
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
