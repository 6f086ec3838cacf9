/*
 * Handles the response to sending a reply from HuiFuHDActivity, branching on the code that
 * describeSendResult pulls out of the response.
 */
package com.soldanix.live;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.soldanix.ui.NetworkRequester;

class ReplyResponseListener implements NetworkRequester.RequestCallback {
    final HuiFuHDActivity activity;

    ReplyResponseListener(HuiFuHDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        String msg = activity.describeSendResult(result);
        // "1" sets result code 100 with the raw response under "res" and closes the screen. "-101"
        // shows a dialog whose confirm button opens ApprovePhoneActivity. Any other value is shown
        // as the toast text.
        if (msg.equals("1")) {
            Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("res", result);
            activity.setResult(100, intent);
            activity.finish();
        } else if (msg.equals("-101")) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("未认证手机号")
                    .setPositiveButton("认证", new ApprovePhoneDialogListener(this))
                    .setNegativeButton("取消", null).show();

        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // 关闭进度框
        activity.progressDialog.dismiss();
    }
}
