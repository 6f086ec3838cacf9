/*
 * Handles the reply to a task action. It closes the progress dialog and toasts the server message
 * in field 1 of the "<|>"-split reply. On status "1" it also reloads the task list, so the points
 * and the tasks reflect the action.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class IntegralTaskActionCallback implements NetworkRequester.RequestCallback {
    final IntegralTaskActivity activity;

    IntegralTaskActionCallback(IntegralTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonString) {
        DialogUtils.dismissProgressDialog();
        if (TextUtils.isEmpty(jsonString))
            return;
        String[] result = jsonString.split("<\\|>");
        if (result[0].equals("1")) {
            ToastUtils.showShortToast(activity, result[1]);
            activity.loadTasks();
        } else
            ToastUtils.showShortToast(activity, result[1]);
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }

}
