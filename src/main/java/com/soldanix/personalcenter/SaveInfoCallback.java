/*
 * Handles the reply to a profile save: the progress dialog is dismissed on both reply and error,
 * and a non-empty reply's message field is shown as a toast.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class SaveInfoCallback implements NetworkRequester.RequestCallback {
    final PersonalInformationActivity activity;

    SaveInfoCallback(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onSuccess(String result) {
        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(result)) {
            String[] ss = result.split("<\\|>");
            // Only status "1" goes on to reload the user info; both branches read ss[1], so a
            // reply needs a message field.
            if (ss[0].equals("1")) {
                ToastUtils.showShortToast(this.activity, ss[1]);
                this.activity.loadUserInfo();
            } else {
                ToastUtils.showShortToast(this.activity, ss[1]);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogUtils.dismissProgressDialog();
    }
}
