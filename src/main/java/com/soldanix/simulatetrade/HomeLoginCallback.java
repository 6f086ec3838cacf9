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
    public void onLoginResult(boolean code, int val, boolean winningCode, String name, int answer,
            boolean binder, String getter, String setter) {
        LogUtil.debug("=====" + code);
        if (code) {
            // LoginCallback has already stored the login (AccountManager.saveLogin with this uid)
            // before calling here. The update dialog is shown only when winningCode is also set.
            if (winningCode) {
                activity.showUpdateDialog(getter, setter);
            }
        } else {
            // Only answer -4 clears the stored login. On every failure, name is shown as the toast
            // text.
            if (answer == -4) {
                AccountManager.getInstance().getProfile().reset();
            }
            Toast.makeText(activity, name, Toast.LENGTH_LONG).show();
        }
    }
}
