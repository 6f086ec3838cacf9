/*
 * Handles the server reply to a nickname change sent by NicknameDialog, and closes the dialog's
 * progress window if one was shown. When the first "<|>"-separated field is "1", it shows the
 * message and passes pendingName to the registered listener. pendingName was stored before the
 * request was sent. Any other status only shows the message.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class ChangeNameCallback implements NetworkRequester.RequestCallback {

    final NicknameDialog owner;

    ChangeNameCallback(NicknameDialog nicknameDialog) {
        owner = nicknameDialog;
    }

    @Override
    public void onSuccess(String result) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(result)) {
            String[] data = result.split("<\\|>");
            if (data[0].equals("1")) {
                ToastUtils.showShortToast(owner.context, data[1]);
                if (owner.listener != null) {
                    owner.listener.onNameChanged(owner.pendingName);
                }
            } else {
                ToastUtils.showShortToast(owner.context, data[1]);
            }
        }
    }   

    @Override
    public void onError(VolleyError error) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }
}
