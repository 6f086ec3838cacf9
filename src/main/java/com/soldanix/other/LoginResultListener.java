package com.soldanix.other;

import android.content.Intent;

import com.soldanix.personalcenter.PersonalInformationActivity;
import com.soldanix.simulatetrade.HomeActivity;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.LoginTask;

class LoginResultListener implements LoginTask.LoginListener {
    final LoginActivity outer;

    LoginResultListener(LoginActivity outer2) {
        this.outer = outer2;
    }

    @Override
    public void onLoginResult(boolean success, int errCode, boolean centerForce, String message, int updateType, boolean isTrader, String url, String netUrl) {
        // On success the trimmed inputs are stored in savedName and savedPwd first. centerForce
        // wins: the screen stays and the update dialog opens instead of navigating.
        if (success) {
            this.outer.dismissProgress();
            this.outer.savedName = this.outer.usernameInput.getText().toString().trim();
            this.outer.savedPwd = this.outer.passwordInput.getText().toString().trim();
            if (!centerForce) {
                Intent intent;
                // Without a forced update, autoLogin chooses personal information over home. The
                // login screen then finishes, so back does not return to it.
                if (!this.outer.autoLogin) {
                    intent = new Intent(this.outer, HomeActivity.class);
                    this.outer.startActivity(intent);
                } else {
                    intent = new Intent(this.outer, PersonalInformationActivity.class);
                    this.outer.startActivity(intent);
                }
                this.outer.finish();
            } else {
                this.outer.showUpdateDialog(url, netUrl);
            }
        } else {
            // On failure the message is shown and progress stops. A forced update still opens its
            // dialog.
            ToastUtils.showLongToast(this.outer, message);
            this.outer.toggleProgress(false, null);
            if (centerForce) {
                this.outer.showUpdateDialog(url, netUrl);
            }
        }
    }

    @Override
    public void onLoginError() {
        this.outer.toggleProgress(false, null);
    }
}
