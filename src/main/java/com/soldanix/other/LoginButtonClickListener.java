/*
 * Checks the login form before logging in. An empty trimmed username or password shows a prompt
 * and stops. Otherwise progress shows and LoginActivity.login runs.
 */
package com.soldanix.other;

import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ToastUtils;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity outer;

    LoginButtonClickListener(LoginActivity outer2) {
        this.outer = outer2;
    }

    @Override
    public void onClick(View v) {
        // The username is checked first, so when both fields are empty only the username prompt
        // appears.
        if (this.outer.usernameInput.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast(this.outer, "请输入用户名");
        } else if (this.outer.passwordInput.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast(this.outer, "请输入密码");
        } else {
            this.outer.toggleProgress(true, this.outer.getResources().getString(R.string.tvShowloginproc));
            this.outer.login();
        }
    }
}
