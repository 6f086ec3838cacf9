/*
 * Handles the result of a login started from AddUserActivity, dismissing the progress dialog first
 * in every callback. On success it asks the shared profile for the new account's user info, and
 * FinishOnResultCallback closes the activity once that info arrives. On failure it shows the
 * returned error message as a long toast.
 */
package com.soldanix.other;

import com.soldanix.data.AccountManager;
import com.soldanix.data.UserProfile;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.LoginTask;

class AddUserCallback implements LoginTask.LoginListener {

	final AddUserActivity addUserActivity;

	AddUserCallback(AddUserActivity addUserActivity) {
		this.addUserActivity = addUserActivity;
	}

	@Override
	public void onLoginResult(boolean success, int uid, boolean updateAvailable,
			String errorMessage, int errorCode, boolean showInvite,
			String updateMessage, String updateUrl) {
		DialogUtils.dismissProgressDialog();
		if (success) {
			UserProfile userInfo = AccountManager.getInstance().getProfile();
			// 获取新账号的用户信息后finish掉
			UserProfile.UserInfoCallback finishOnResultCallback = new FinishOnResultCallback(this);
			userInfo.fetchUserInfo(uid, this.addUserActivity.getLoadingHelper(),
					finishOnResultCallback);
		} else {
			ToastUtils.showLongToast(this.addUserActivity, errorMessage);
		}
	}

	@Override
	public void onLoginError() {
		// A login error only hides the dialog, so the activity stays open with no message.
		DialogUtils.dismissProgressDialog();

	}

}
