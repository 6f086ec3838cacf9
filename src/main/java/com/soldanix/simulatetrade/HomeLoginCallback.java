package com.soldanix.simulatetrade;

import android.widget.Toast;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.ui.LoginTask;

/** Login-task callback: success stores the login and may show the update dialog; failure shows the message. */
class HomeLoginCallback implements LoginTask.LoginListener {
    final HomeActivity activity;

    HomeLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginError() {
        return;
    }

    @Override
    public void onLoginResult(boolean success, int userId, boolean updateAvailable, String errorMessage, int errorCode,
            boolean showInvite, String updateMessage, String updateUrl) {
        LogUtil.debug("=====" + success);
        if (success) {
            // LoginCallback has already stored the login (AccountManager.saveLogin with this uid)
            // before calling here. The update dialog is shown only when updateAvailable is also set.
            if (updateAvailable) {
                activity.showUpdateDialog(updateMessage, updateUrl);
            }
        } else {
            // Only errorCode -4 clears the stored login. On every failure, errorMessage is shown as
            // the toast text.
            if (errorCode == -4) {
                AccountManager.getInstance().getProfile().reset();
            }
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
