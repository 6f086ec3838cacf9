/*
 * Handles the server reply to a comment submission. The progress dialog is closed on every success
 * or error callback. Status "1" shows the server's message and closes EditCommentActivity, and any
 * other status shows the message and leaves the screen open.
 */
package com.soldanix.bbs;

import android.text.TextUtils;

import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

        class CommentSubmitHandler implements NetworkRequester.RequestCallback {
            final EditCommentActivity activity;

            CommentSubmitHandler(EditCommentActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onSuccess(String resultStr) {
                DialogUtils.dismissProgressDialog();
                // An empty reply returns without a toast, so the user only sees the dialog close.
                if (TextUtils.isEmpty(resultStr))
                    return;
                String[] lines = resultStr.split("<\\|>");
                if (lines[0].equals("1"))// 发贴成功
                {
                    ToastUtils.showShortToast(activity, lines[1]);
                    activity.finish();
                } else
                    ToastUtils.showShortToast(activity, lines[1]);
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                DialogUtils.dismissProgressDialog();
            }
        }
