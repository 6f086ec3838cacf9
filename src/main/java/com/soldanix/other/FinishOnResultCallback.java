/*
 * Closes AddUserActivity once the new account's user info arrives, ignoring the returned account
 * itself.
 */
package com.soldanix.other;

import com.soldanix.data.UserProfile;
import com.soldanix.model.UserAccount;

class FinishOnResultCallback implements UserProfile.UserInfoCallback {

	final AddUserCallback parent;

	FinishOnResultCallback(AddUserCallback callback) {
		this.parent = callback;
	}

	@Override
	public void onUserInfo(UserAccount account) {
		parent.addUserActivity.finish();
	}

}
