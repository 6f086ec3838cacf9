/*
 * Settings screen with sound and vibration checkboxes for push notifications. It loads both from
 * the settings preferences, defaulting to on. On destroy it saves them back and sets the push
 * client's local notification type to match.
 */
package com.soldanix.other;

import android.app.Notification;
import android.os.Bundle;
import android.widget.CheckBox;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SetNotifyModeActivity extends BaseActivity {

	private CheckBox soundCheckBox, vibrateCheckBox;
	public static final String PUSH_SOUND_KEY = "push_sound";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notifymode);
		setHeadTitle("声音与振动");
		soundCheckBox = (CheckBox) findViewById(R.id.sms_sound);
		vibrateCheckBox = (CheckBox) findViewById(R.id.sms_vibrate);
		// The keys MSG_SOUND and MSG_VIBRATE default to true, so with no saved values both boxes
		// start checked.
		soundCheckBox.setChecked(SharedPrefs.getInstance().getSetPrefs().getBoolean("MSG_SOUND", true));
		vibrateCheckBox.setChecked(SharedPrefs.getInstance().getSetPrefs().getBoolean("MSG_VIBRATE", true));
	}

	@Override
	protected void onDestroy() {
		// Values are saved only on destroy, so the preferences keep the old values while the
		// screen is open.
		SharedPrefs.getInstance().putSetData("MSG_SOUND", soundCheckBox.isChecked());
		SharedPrefs.getInstance().putSetData("MSG_VIBRATE", vibrateCheckBox.isChecked());
		// Both checked maps to DEFAULT_ALL, and one alone maps to its single flag. Neither checked
		// uses the 10000 value below.
		if (soundCheckBox.isChecked() && vibrateCheckBox.isChecked()) {
			MiPushClient.setLocalNotificationType(getApplicationContext(), Notification.DEFAULT_ALL);
		} else if (soundCheckBox.isChecked()) {
			MiPushClient.setLocalNotificationType(getApplicationContext(), Notification.DEFAULT_SOUND);
		} else if (vibrateCheckBox.isChecked()) {
			MiPushClient.setLocalNotificationType(getApplicationContext(), Notification.DEFAULT_VIBRATE);
		} else {
			MiPushClient.setLocalNotificationType(getApplicationContext(), 10000);
		}
		super.onDestroy();
	}

}
