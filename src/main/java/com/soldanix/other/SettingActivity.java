/*
 * Main settings screen. It reads the logged-in account's credentials, binds a click listener to
 * each row and passes theme checkbox changes to SettingThemeSwitchListener. The message and
 * user-management rows are hidden for a profile with a default uid. checkUpdate builds a login
 * task with fresh credentials and SettingUpdateCallback. showUpdateDialog offers an update link or
 * keeping the current version.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.ui.AlertDialogBuilder;

public class SettingActivity extends BaseActivity {
	private LinearLayout tutorialLayout, updateLayout, feedbackLayout, aboutLayout, clearCacheLayout;
	private CheckBox themeCheckBox;
	private String userName;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// Cached at creation; checkUpdate reads them again.
		userName = AccountManager.getInstance().getProfile().getUsername();
		password = AccountManager.getInstance().getProfile().getPassword();

		// initViews must run first because bindListeners uses the layout fields it assigns.
		initViews();
		bindListeners();
	}

	private void initViews() {
		tutorialLayout = (LinearLayout) findViewById(R.id.set_syyzd);
		updateLayout = (LinearLayout) findViewById(R.id.set_update);
		feedbackLayout = (LinearLayout) findViewById(R.id.set_fankui);
		aboutLayout = (LinearLayout) findViewById(R.id.set_about);
		clearCacheLayout = (LinearLayout) findViewById(R.id.set_cz);
		themeCheckBox = (CheckBox) findViewById(R.id.set_theme_cbx);
		// Starts from the "theme" preference, which is false when never set.
		themeCheckBox.setChecked(SharedPrefs.getInstance().getSetPrefs().getBoolean("theme", false));
		setHeadTitle("设置");
	}

	private void bindListeners() {
		// With a default uid, two sections are hidden and get no listeners. Every other row is
		// wired in both cases.
		if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
			findViewById(R.id.set_msg).setVisibility(View.GONE);
			findViewById(R.id.set_lin_user).setVisibility(View.GONE);
		} else {
			findViewById(R.id.set_msg).setOnClickListener(new SettingPushListener(this));
			findViewById(R.id.set_user).setOnClickListener(new SettingUserManageListener(this));
		}
		tutorialLayout.setOnClickListener(new SettingNotifyModeListener(this));
		updateLayout.setOnClickListener(new SettingClearCacheListener(this));
		findViewById(R.id.set_mark).setOnClickListener(new SettingRateAppListener(this));
		findViewById(R.id.set_pushhelp).setOnClickListener(new SettingHelpListener(this));
		feedbackLayout.setOnClickListener(new SettingCustomerServiceListener(this));
		aboutLayout.setOnClickListener(new SettingAboutListener(this));
		clearCacheLayout.setOnClickListener(new OpenClosePositionListener(this));
		themeCheckBox.setOnCheckedChangeListener(new SettingThemeSwitchListener(this));
	}

	/**
	 * Re-reads name and password so a switched account is used; SettingUpdateCallback receives the
	 * login task's result.
	 */
	final void checkUpdate() {
		userName = AccountManager.getInstance().getProfile().getUsername();
		password = AccountManager.getInstance().getProfile().getPassword();
		new com.soldanix.ui.LoginTask(this, userName, password).setListener(new SettingUpdateCallback(this));
	}

	/**
	 * The message becomes the dialog body and the url goes to the positive button's listener. The
	 * negative listener receives only the activity.
	 */
	public void showUpdateDialog(String message, final String url) {
		new AlertDialogBuilder(this).create()
				.setTitle("有可用更新")
				.setMessage(message)
				.setPositiveButton("升级", new SettingOpenLinkListener(this, url))
				.setNegativeButton("使用现有版本", new SettingNoopListener(this))
				.show();
	}
}
