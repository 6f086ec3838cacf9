package com.soldanix.other;

import android.widget.Toast;

import com.soldanix.ui.LoginTask;

class SettingUpdateCallback implements LoginTask.LoginListener {
	final SettingActivity activity;
	SettingUpdateCallback (SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(boolean noError, 
                int innerVersion, boolean hasUpdate,
                String versionName, int versionCode, boolean forceUpdate, 
                String path, String description) {
		// Only noError, hasUpdate, path and description are read; forceUpdate does not change the
		// dialog shown.
		if (noError) {
			if (hasUpdate) {
		  		activity.showUpdateDialog (path, description);
			} else {
				Toast.makeText (activity, "已是最新版本", Toast.LENGTH_SHORT).show ();
			}
		} else {
			Toast.makeText (activity, "检测失败", Toast.LENGTH_SHORT).show ();
		}
	}

	/**
	 * An error shows nothing; only onLoginResult reports to the user.
	 */
	@Override
	public void onLoginError() {}
}
