/*
 * Handles the server reply to a post submission. Both outcomes dismiss the progress dialog. A
 * failure shows the server message, and a success opens a confirmation dialog whose button leads
 * to PublishDialogClickListener.
 */
package com.soldanix.bbs;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class PublishResultCallback implements NetworkRequester.RequestCallback {
    final PostPublisher publisher;

    PublishResultCallback(PostPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onSuccess(String response) {
        DialogUtils.dismissProgressDialog();

        // An empty reply only closes the progress dialog, with no message.
        if (!TextUtils.isEmpty(response)) {
            String[] params = response.split("<\\|>");
            // Field 0 is the status, with "1" meaning success, and field 1 is the message shown
            // otherwise.
            if (!params[0].equals("1")) {
                ToastUtils.showShortToast(publisher.activity, params[1]);
            } else {
                new AlertDialogBuilder(publisher.activity)
                        .create()
                        .setTitle("提示")
                        .setMessage("发送成功")
                        .setPositiveButton(
                                "确定",
                                new PublishDialogClickListener(this)
                        )
                        .show();
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
