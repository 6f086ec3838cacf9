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
    public void onLoginResult(boolean success, int userId, boolean updateAvailable, String message, int errorCode, boolean showInvite, String updateMessage, String updateUrl) {
        // On success the trimmed inputs are stored in savedName and savedPwd first. updateAvailable
        // wins: the screen stays and the update dialog opens instead of navigating.
        if (success) {
            this.outer.dismissProgress();
            this.outer.savedName = this.outer.usernameInput.getText().toString().trim();
            this.outer.savedPwd = this.outer.passwordInput.getText().toString().trim();
            if (!updateAvailable) {
                Intent intent;
                // Without an update, autoLogin chooses personal information over home. The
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
                this.outer.showUpdateDialog(updateMessage, updateUrl);
            }
        } else {
            // On failure the message is shown and progress stops. An available update still opens
            // its dialog.
            ToastUtils.showLongToast(this.outer, message);
            this.outer.toggleProgress(false, null);
            if (updateAvailable) {
                this.outer.showUpdateDialog(updateMessage, updateUrl);
            }
        }
    }

    @Override
    public void onLoginError() {
        this.outer.toggleProgress(false, null);
    }
}
