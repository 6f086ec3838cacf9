/*
 * Handles the server reply to a password change from ChangePasswordActivity, and closes the shared
 * progress dialog on success or error. For a non-empty reply split on "<|>", status "1" shows the
 * message and saves the current username with activity.newPassword in the account profile. This
 * keeps the stored credentials matching the new password. Any other status only shows the message.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class ChangePasswordCallback implements NetworkRequester.RequestCallback {

    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public void onSuccess(String result) {
        DialogUtils.dismissProgressDialog();
        if (!TextUtils.isEmpty(result)) {
            String[] data = result.split("<\\|>");
            // result is reused to hold just the status field, so the comparison below checks "1"
            // and not the whole reply.
            result = data[0];
            if (result.equals("1")) {
                ToastUtils.showShortToast(activity, data[1]);
                AccountManager.getInstance().getProfile().saveCredentials(
                        AccountManager.getInstance().getProfile().getUsername(), activity.newPassword);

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
