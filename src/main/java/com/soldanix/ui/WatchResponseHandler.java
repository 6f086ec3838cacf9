/*
 * Handles the reply to a WatchCheckRequest query: the response's leading character decides whether
 * the listener gets true or false, or a failure toast is shown. In mode 0 the reply also opens
 * WatchCBGActivity or an alert dialog.
 */
package com.soldanix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldanix.live.WatchCBGActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;

class WatchResponseHandler implements NetworkRequester.RequestCallback {
    final int cbgId;
    final int mode;
    final WatchCheckRequest owner;

    WatchResponseHandler(WatchCheckRequest watchCheckRequest, int requestMode, int id) {
    	super();
        owner = watchCheckRequest;
        mode = requestMode;
        cbgId = id;
    }

    @Override
	public void onSuccess(String response) {
        DialogUtils.dismissProgressDialog();
        // A null or empty reply only closes the progress dialog.
        if (!TextUtils.isEmpty(response)) {
            response.split("<\\|>");
            if (response.startsWith("1")) {
                if (owner.listener != null) {
                    owner.listener.onResult(true, response);
                }
            } else if (response.startsWith("0")) {
                if (owner.listener != null) {
                    owner.listener.onResult(false, response);
                }
            } else {
                ToastUtils.showShortToast(owner.activity, "请求失败");
            }
            // Mode 0 is the query that showed the progress dialog. A reply starting with 1 opens
            // WatchCBGActivity with the cbgid and the full response as extras, and any other reply
            // shows an alert with one button, even one that already raised the failure toast.
            if (mode == 0) {
                if (response.startsWith("1")) {
                    Intent serviceIntent = new Intent(owner.activity, WatchCBGActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cbgid", cbgId);
                    bundle.putString("res", response);
                    serviceIntent.putExtras(bundle);
                    serviceIntent.setFlags(268435456);
                    owner.activity.startActivity(serviceIntent);
                    return;
                }
                new AlertDialogBuilder(owner.activity).create().setTitle("提示").setMessage("您没有权限，请联系播主").setPositiveButton("确认", null).show();
            }
        }
    }

    @Override
	public void onError(com.android.volley.VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
