/*
 * Lets the user turn push messages on or off and edit per-topic push settings. The master switch
 * starts from the saved "ISRECEIVEMSG" flag. The list is first filled from the cached "pushset"
 * reply, then reloaded from the server through PushSettingCallback. applySettings parses a reply
 * into settingItems for SettingsAdapter, and submitSettings posts changes behind a progress
 * dialog. When the screen is destroyed, push is resumed or paused to match the switch.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.widget.XListView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息推送设置
 */
public class PushSettingActivity extends BaseActivity {
	CheckBox pushSwitch;
	XListView listView;
	SettingsAdapter adapter;
	/**
	 * Each entry is one setting split on "<~>", with the title at index 1 and "1" at index 2
	 * meaning enabled.
	 */
	List<String[]> settingItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notify);
		setHeadTitle("消息设置");
		pushSwitch = (CheckBox) findViewById(R.id.pset_checkbox);
		listView = (XListView) findViewById(R.id.xlv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new SettingsAdapter();
		listView.setAdapter(adapter);
		// Defaults to checked when the flag has never been saved.
		pushSwitch.setChecked(SharedPrefs.getInstance().getSetPrefs().getBoolean("ISRECEIVEMSG", true));
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		// 临时缓存
		applySettings(SharedPrefs.getInstance().getSetPrefs().getString("pushset", null));
		loadSettings();
	}

	@Override
	protected void onDestroy() {
		// The switch state reaches the push client only here, when the screen goes away.
		if (pushSwitch.isChecked()) {
			MiPushClient.resumePush(this.getApplicationContext(), null);
		} else {
			MiPushClient.pausePush(this.getApplicationContext(), null);
		}
		super.onDestroy();
	}

	final void loadSettings() {
		String url = String.format(ApiUrls.USER_0720_URL, AccountManager.getInstance().getProfile().getServerUid());
		getLoadingHelper().request(url, new PushSettingCallback(this));
	}

	/**
	 * Parses a reply made of "<|>"-separated parts. Part 0 is a status flag; for "1", the parts
	 * from index 2 on are settings, otherwise part 1 is shown as a message. E.g.
	 * "1<|>x<|>7<~>News<~>1" yields one enabled item titled News. Empty or null input changes
	 * nothing.
	 */
	void applySettings(String res) {
		if (TextUtils.isEmpty(res)) {
			return;
		}
		String[] parts = res.split("<\\|>");
		String flag = parts[0];
		if (flag.equals("1")) {
			// Only successful replies are cached, so the next onCreate can show them before the
			// network answers.
			SharedPrefs.getInstance().putSetData("pushset", res);
			// Cleared before refilling so that applying the same reply twice does not duplicate
			// rows.
			settingItems.clear();
			for (int i = 2; i < parts.length; i++) {
				String[] item = parts[i].split("<~>");
				// Entries with two fields or fewer are dropped, since getView reads index 2.
				if(item.length > 2) {
				settingItems.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showShortToast(this, parts[1]);
		}

	}

	void submitSettings(Map<String, String> params) {
		// The progress dialog is shown before params are posted to the URL for this user's server
		// uid.
		DialogUtils.showProgressDialog(this, "加载中...");
		getLoadingHelper().requestWithParams(params,
				String.format(ApiUrls.USER_0719_URL, AccountManager.getInstance().getProfile().getServerUid()),
				new PushSettingLoadCallback(this));
	}

	/**
	 * Builds one row per settingItems entry. It inflates a new row on every getView call, so each
	 * checkbox starts without any listener.
	 */
	class SettingsAdapter extends BaseAdapter {

		// outer activity, used by PushItemCheckListener
		final PushSettingActivity activity = PushSettingActivity.this;

		@Override
		public int getCount() {
			return settingItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(PushSettingActivity.this).inflate(R.layout.item_push_set, null);
			CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.pset_cb);
			TextView titleView = (TextView) convertView.findViewById(R.id.pset_name);
			String[] item = settingItems.get(position);
			titleView.setText(item[1]);
			if (item[2].equals("1")) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
			// The listener is attached after setChecked, so setting the initial state never fires
			// it.
			checkbox.setOnCheckedChangeListener(new PushItemCheckListener(this, position));
			return convertView;
		}

	}

}
