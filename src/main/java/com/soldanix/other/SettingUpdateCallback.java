/*
 * Reports the result of the settings screen's version check through the LoginTask listener
 * interface: an update dialog, an up-to-date toast, or a failure toast.
 */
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
                int userId, boolean hasUpdate,
                String errorMessage, int errorCode, boolean showInvite, 
                String updateMessage, String updateUrl) {
		// Only noError, hasUpdate, updateMessage and updateUrl are read.
		if (noError) {
			if (hasUpdate) {
		  		// The update message and URL go to the activity, which shows them in its dialog.
		  		activity.showUpdateDialog (updateMessage, updateUrl);
			} else {
				Toast.makeText (activity, "已是最新版本", Toast.LENGTH_SHORT).show ();
			}
		} else {
			Toast.makeText (activity, "检测失败", Toast.LENGTH_SHORT).show ();
		}
	}

	/**
	 * onLoginError is empty, so a failure reported this way shows no message.
	 */
	@Override
	public void onLoginError() {}
}
