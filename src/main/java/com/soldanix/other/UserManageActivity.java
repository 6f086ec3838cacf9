/*
 * Account manager screen listing accounts saved in the "users" preferences. onResume reloads the
 * list each time the screen shows. customBtn toggles an edit mode that swaps each row's
 * current-account mark for a delete icon. Row taps, the footer and delete icons go to separate
 * listener classes. switchAccount shows a progress dialog and runs a login task with the chosen
 * account's stored credentials, and confirmDelete asks before removal.
 */
package com.soldanix.other;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserManageActivity extends BaseActivity{
	private ListView listView;
	AccountAdapter adapter;
	SharedPreferences usersPrefs;
	/**
	 * Server uid of the logged-in profile, refreshed on each loadAccounts call. A row whose
	 * serverUid matches shows the login mark.
	 */
	int currentUserId;
	// 帐号信息的集合
	List<UserAccount> accounts = new ArrayList<>();
	// 编辑模式
	boolean editMode = false;
	
	/**
	 * 编辑按钮
	 */
	@Override
	public void customBtn(View btn) {
		// Only the header text and row icons change; notifyDataSetChanged redraws the visible rows
		// for the new mode.
		editMode = !editMode;
		if(editMode){
			setHeadButtonText("完成");
		}else{
			setHeadButtonText("编辑");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setHeadTitle("账号管理");
		setHeadButtonText("编辑");
		// 帐号列表
		listView = (ListView) findViewById(R.id.lv);
		adapter = new AccountAdapter();
		listView.setAdapter(adapter);
		View footerView = LayoutInflater.from(this).inflate(R.layout.footer_adduser, null);
		footerView.setOnClickListener(new OpenAddUserListener(this));
		// The footer follows the account rows, at position accounts.size().
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new SwitchAccountClickListener(this));
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume so accounts added or removed elsewhere appear, with the data in
		// place before super.onResume.
		loadAccounts();
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * 切换帐号
	 */
	void switchAccount(UserAccount account) {
		DialogUtils.showProgressDialog(this, "正在切换账号...");
		// Reuses the chosen account's stored username and password; UserManageCallback receives
		// the result.
		new com.soldanix.ui.LoginTask(this, account.username, account.password)
				.setListener(new UserManageCallback(this));
	}

	final void loadAccounts() {

		// 当前登陆用户id
		currentUserId = AccountManager.getInstance().getProfile().getServerUid();

		// Each stored value is one serialized account, and the keys are ignored.
		usersPrefs = getSharedPreferences("users", MODE_PRIVATE);
		Map<String, ?> map = usersPrefs.getAll();
		// Cleared first so repeated resumes do not duplicate rows. The order follows getAll's map
		// iteration and is not sorted here.
		accounts.clear();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String line = entry.getValue().toString().trim();
			if(TextUtils.isEmpty(line))continue;
			UserAccount account = UserAccount.parse(line);
			// Entries that parse to a non-positive serverUid are dropped.
			if(account.serverUid > 0)
				accounts.add(account);
		}
	}

	/**
	 * 删除确认对话框
	 */
	public void confirmDelete(final int position) {
		// position carries the account's serverUid (UserDeleteClickListener); cancel only closes the dialog.
		new AlertDialogBuilder(this).create()
				.setTitle("提示")
				.setMessage("确认要删除此账号及信息吗？")
				.setPositiveButton("删除", new RemoveUserClickListener(this, position))
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 帐号列表适配器
	 */
	class AccountAdapter extends BaseAdapter {

		// outer activity, used by UserDeleteClickListener
		final UserManageActivity outer = UserManageActivity.this;

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads accounts by position directly, and these two methods return
			// placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			AccountViewHolder holder;
			if (convertView == null) {
				holder = new AccountViewHolder();
				convertView = LayoutInflater.from(UserManageActivity.this).inflate(R.layout.item_user_manage, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.user_tx);
				holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
				holder.loginIcon = (ImageView) convertView.findViewById(R.id.user_login);
				holder.deleteIcon = (ImageView) convertView.findViewById(R.id.user_del);
				convertView.setTag(holder);
			} else {
				holder = (AccountViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(accounts.get(position).photoUrl, holder.avatar, ImageOptions.getDefaultOptions());
			holder.nameText.setText(accounts.get(position).nickName);
			if (editMode) {
				holder.loginIcon.setVisibility(View.GONE);
				holder.deleteIcon.setVisibility(View.VISIBLE);
				// A new listener is bound on each draw with the current position, so a recycled
				// row's delete icon always targets the row it now shows.
				holder.deleteIcon.setOnClickListener(new UserDeleteClickListener(this, position));
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
				// Outside edit mode, only the current account's row shows the login mark.
				if (currentUserId == accounts.get(position).serverUid) {
					holder.loginIcon.setVisibility(View.VISIBLE);
				} else {
					holder.loginIcon.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
		
		private class AccountViewHolder {
			ImageView avatar, deleteIcon, loginIcon;
			TextView nameText;
		}
	}
}
