package com.soldanix.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class RemoveUserClickListener implements View.OnClickListener {

	final UserManageActivity userManageActivity;
	final int userIndex;

	RemoveUserClickListener(UserManageActivity userManageActivity, int userIndex) {
		this.userManageActivity = userManageActivity;
		this.userIndex = userIndex;
	}

	@Override
	public void onClick(View v) {
		// 移除账号
		SharedPreferences.Editor editor = userManageActivity.usersPrefs
				.edit();
		// Accounts are stored under "users" plus the serverUid (UserProfile.saveUser), so uid 2 removes key "users2".
		editor.remove("users" + userIndex);
		editor.commit();
		// The same uid is compared with currentUserId; removing the current user exits to
		// LoginActivity.
		if (userIndex == userManageActivity.currentUserId) {
			// 如果删除的是当前用户，退出登录至客户端的登录界面
			Intent intent = new Intent(userManageActivity,
					LoginActivity.class);
			intent.putExtra("exit", true);
			userManageActivity.startActivity(intent);
			userManageActivity.finish();
		} else {
			userManageActivity.loadAccounts();
			userManageActivity.adapter.notifyDataSetChanged();
		}
	}

}
