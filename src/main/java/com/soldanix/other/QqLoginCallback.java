/*
 * Handles the server reply that follows QQ authorization. A reply with status "1" and non-empty
 * fields 2 and 3 fills the login form with them and runs the normal login. Other non-empty replies
 * hide progress and show a toast.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

class QqLoginCallback implements NetworkRequester.RequestCallback {
    final LoginActivity outer;

    QqLoginCallback(LoginActivity outer2) {
        this.outer = outer2;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The -1 limit keeps trailing empty fields. "1<|>ok<|>u<|>" gives four entries, the
            // last one empty, so strs[3] exists and fails the empty check instead of throwing.
            String[] strs = response.split("<\\|>", -1);
            if (strs[0].equals("1")) {
                if (TextUtils.isEmpty(strs[2]) || TextUtils.isEmpty(strs[3])) {
                    this.outer.toggleProgress(false, null);
                    ToastUtils.showShortToast(this.outer, "QQ登录失败");
                    return;
                }
                // After the credentials are filled, the same login as the login button runs, with
                // the same progress message.
                this.outer.fillCredentials(strs[2], strs[3]);
                this.outer.toggleProgress(true, this.outer.getResources().getString(R.string.tvShowloginproc));
                this.outer.login();
                return;
            }
            this.outer.toggleProgress(false, null);
            ToastUtils.showShortToast(this.outer, strs[1]);
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.outer.toggleProgress(false, null);
    }
}
