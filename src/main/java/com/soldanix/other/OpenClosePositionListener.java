/*
 * Opens the close-position screen from settings, unless showGuestLoginPrompt returns true. In that
 * case it shows its guest-login prompt and nothing opens.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.simulatetrade.ClosePositionActivity;
import com.soldanix.simulatetrade.util.DialogUtils;

class OpenClosePositionListener implements View.OnClickListener {

	final SettingActivity settingActivity;

	OpenClosePositionListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		if (!DialogUtils.showGuestLoginPrompt(this.settingActivity)) {
			Intent intent = new Intent(this.settingActivity,
					ClosePositionActivity.class);
			this.settingActivity.startActivity(intent);
		}
	}

}
