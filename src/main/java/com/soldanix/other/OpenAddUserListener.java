/*
 * Starts AddUserActivity from the account-management screen when its add button is clicked.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

class OpenAddUserListener implements View.OnClickListener {

	final UserManageActivity userManageActivity;

	OpenAddUserListener(UserManageActivity userManageActivity) {
		this.userManageActivity = userManageActivity;
	}

	@Override
	public void onClick(View v) {
		userManageActivity.startActivity(new Intent(userManageActivity,
				AddUserActivity.class));
	}

}
