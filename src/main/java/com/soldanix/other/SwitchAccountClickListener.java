/*
 * Switches to the tapped account on the account-management screen, only outside edit mode and only
 * when it is not already the current user.
 */
package com.soldanix.other;

import android.view.View;
import android.widget.AdapterView;

class SwitchAccountClickListener implements AdapterView.OnItemClickListener {

	final UserManageActivity userManageActivity;

	SwitchAccountClickListener(UserManageActivity userManageActivity) {
		this.userManageActivity = userManageActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!userManageActivity.editMode) {
			if (userManageActivity.accounts.get(position).serverUid != userManageActivity.currentUserId) {
				userManageActivity
						.switchAccount(userManageActivity.accounts
								.get(position));
			}
		}
	}

}
