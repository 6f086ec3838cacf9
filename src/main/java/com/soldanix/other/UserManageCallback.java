/*
 * Handles the login result after an account switch on the management screen, dismissing the
 * progress dialog first. On success it clears the push alias of the previous user and reloads and
 * redraws the account list. On failure it shows the error message.
 */
package com.soldanix.other;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.LoginTask;

class UserManageCallback implements LoginTask.LoginListener {

	final UserManageActivity userManageActivity;

	UserManageCallback(UserManageActivity userManageActivity) {
		this.userManageActivity = userManageActivity;
	}

	@Override
	public void onLoginResult(boolean success, int uid, boolean updateAvailable,
			String errorMessage, int errorCode, boolean showInvite,
			String updateMessage, String updateUrl) {
		DialogUtils.dismissProgressDialog();
		if (success) {
			// Uses currentUserId as the alias, so this must run before anything replaces it with
			// the new account's id.
			MiPushClient.unsetAlias(this.userManageActivity
					.getApplicationContext(), ""
					+ userManageActivity.currentUserId, null);
			userManageActivity.loadAccounts();
			userManageActivity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showLongToast(userManageActivity, errorMessage);
		}
	}

	@Override
	public void onLoginError() {
		DialogUtils.dismissProgressDialog();
	}

}
