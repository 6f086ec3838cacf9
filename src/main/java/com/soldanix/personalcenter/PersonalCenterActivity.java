/*
 * Drives the personal center screen: a pull-to-zoom list whose header holds the avatar, name and
 * settings button, and whose only row is a separately inflated content view holding stats, level,
 * buttons and rows. onCreate binds all views once, and onResume calls refreshUserInfo each time
 * the screen returns. refreshUserInfo switches between a guest login prompt and the logged-in
 * layout, and for a logged-in user starts two server requests. onClick is the shared listener for
 * header and content views and opens the matching screen. A receiver registered in onCreate and
 * unregistered in onDestroy updates the tab bar's message icon.
 */
package com.soldanix.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.soldanix.data.AccountManager;
import com.soldanix.market.MarketActivity;
import com.soldanix.model.UserAccount;
import com.soldanix.other.FAQActivity;
import com.soldanix.other.LoginActivity;
import com.soldanix.other.SettingActivity;
import com.soldanix.realTrade.RealTradeActivity;
import com.soldanix.simulatetrade.MncgActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.ui.GuideOverlay;
import com.soldanix.ui.TabBar;

public class PersonalCenterActivity extends BaseActivity implements
		OnClickListener {

	TextView signatureView;
	ImageView avatarView;
	TextView nameView;
	TextView followCountView;
	TextView fansCountView;
	TextView collectCountView;
	TextView rankView;
	TextView monthProfitView;
	TextView totalProfitView;
	private RelativeLayout userLayout;
	private RelativeLayout loginLayout;
	private LinearLayout statsLayoutOne;
	private LinearLayout statsLayoutTwo;
	LinearLayout levelLayout;
	private PullToZoomListViewEx scrollListView;
	private MessageReceiver messageReceiver;
	private TabBar messageCenter;

	/**
	 * Twelve level icon ids; rankImageViews is filled in the same order in onCreate, so index i of
	 * both arrays refers to the same view.
	 */
	private int[] rankItemIds = { R.id.mdlv_dj1, R.id.mdlv_dj2,
			R.id.mdlv_dj3, R.id.mdlv_dj4, R.id.mdlv_dj5, R.id.mdlv_dj6,
			R.id.mdlv_dj7, R.id.mdlv_dj8, R.id.mdlv_dj9, R.id.mdlv_dj10,
			R.id.mdlv_dj11, R.id.mdlv_dj12 };
	ImageView[] rankImageViews = new ImageView[rankItemIds.length];

	/**
	 * Every id here gets this activity as its click listener and needs a matching case in onClick,
	 * or a tap does nothing.
	 */
	private int[] buttonIds = { R.id.cen_cbg, R.id.cen_zxg, R.id.cen_zt,
			R.id.cen_huifu, R.id.cen_jf, R.id.cen_yqhy, R.id.cen_bzfk,
			R.id.cen_logout };
	private Button[] buttons = new Button[buttonIds.length];

	/**
	 * Clickable rows in the content view, bound the same way as buttonIds.
	 */
	private int[] rowIds = { R.id.cen_lin_guanzhu, R.id.cen_lin_fensi,
			R.id.cen_lin_shoucang, R.id.cen_realtrade, R.id.cen_mncg,
			R.id.cen_qianbao };
	private LinearLayout[] rowLayouts = new LinearLayout[rowIds.length];

	/**
	 * Opens SettingActivity, the same screen the cen_set case in onClick opens.
	 */
	@Override
	public void customImg(View v) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	@Override
	protected void onDestroy() {
		// The null check and reset make a repeated call harmless; unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Passes the guide drawable and its key string before super.onStart, on every start.
		GuideOverlay.showGuide(this, R.drawable.yd_wo,
				"PersonalCenterActivity");
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		scrollListView = (PullToZoomListViewEx) findViewById(R.id.cen_scrollview);
		// Inflated without a parent; ContentAdapter hands this single view to the list as its only
		// row, so views looked up in it are the ones on screen.
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_personal_center_content, null);
		// Header views live in the list's own header, not in the content layout, so cen_set,
		// cen_tx, cen_name and the login layout must be found here.
		View header = scrollListView.getHeaderView();
		ContentAdapter adapter = new ContentAdapter(view);
		scrollListView.setAdapter(adapter);
		View setView = header.findViewById(R.id.cen_set);
		setView.setOnClickListener(this);

		// With a translucent status bar the header draws under it; a top margin equal to the
		// status bar height pushes the settings button below it. The cast requires the parent of
		// setView to be a RelativeLayout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏，设置按钮下移一个状态栏的高度
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout.LayoutParams setParams = (RelativeLayout.LayoutParams) setView.getLayoutParams();
			setParams.setMargins(0, DensityUtil.getStatusBarHeight(this), 0, 0);
			setView.setLayoutParams(setParams);
		}

		scrollListView.setOnPullZoomListener(new HeaderRotationListener(this,
				setView));

		messageCenter = new TabBar(this, TabBar.TAB_ME);

		// Listens for two push actions; MessageReceiver handles both the same way.
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter(
				"com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage");
		filter.addAction("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage");
		registerReceiver(messageReceiver, filter);

		avatarView = (ImageView) header.findViewById(R.id.cen_tx);
		avatarView.setOnClickListener(this);
		nameView = (TextView) header.findViewById(R.id.cen_name);
		signatureView = (TextView) header.findViewById(R.id.cen_qm);
		userLayout = (RelativeLayout) header.findViewById(R.id.cen_user);
		loginLayout = (RelativeLayout) header.findViewById(R.id.cen_login);
		loginLayout.setOnClickListener(this);
		statsLayoutOne = (LinearLayout) view.findViewById(R.id.cen_lin1);
		statsLayoutTwo = (LinearLayout) view.findViewById(R.id.cen_lin2);
		levelLayout = (LinearLayout) view.findViewById(R.id.cen_lin_level);
		followCountView = (TextView) view.findViewById(R.id.cen_tv_guanzhu);
		fansCountView = (TextView) view.findViewById(R.id.cen_tv_fensi);
		collectCountView = (TextView) view.findViewById(R.id.cen_tv_shoucang);

		rankView = (TextView) view.findViewById(R.id.cen_rank);
		totalProfitView = (TextView) view.findViewById(R.id.cen_zongshouyi);
		monthProfitView = (TextView) view.findViewById(R.id.cen_yueshouyi);

		// Each id must exist in the content layout; a missing one gives null and
		// setOnClickListener throws NullPointerException.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = (Button) view.findViewById(buttonIds[i]);
			buttons[i].setOnClickListener(this);
		}

		for (int i = 0; i < rowIds.length; i++) {
			rowLayouts[i] = (LinearLayout) view.findViewById(rowIds[i]);
			rowLayouts[i].setOnClickListener(this);
		}
		// These views are only looked up here; nothing in this class sets their images.
		for (int i = 0; i < rankItemIds.length; i++) {
			rankImageViews[i] = (ImageView) view.findViewById(rankItemIds[i]);
		}

	}

	/**
	 * When the profile reports the default uid, shows the login prompt, hides the user, stats and
	 * level layouts, and resets rank and profits to placeholders. Otherwise it shows those
	 * layouts, takes a fresh UserAccount snapshot, fills the avatar, name and signature, then
	 * requests full user info and the center data.
	 */
	private void refreshUserInfo() {
		if (AccountManager.getInstance().getProfile().hasDefaultUid()) {
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
			statsLayoutOne.setVisibility(View.GONE);
			statsLayoutTwo.setVisibility(View.GONE);
			levelLayout.setVisibility(View.GONE);
			rankView.setText("");
			monthProfitView.setText("0%");
			totalProfitView.setText("0%");
		} else {
			loginLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			statsLayoutOne.setVisibility(View.VISIBLE);
			statsLayoutTwo.setVisibility(View.VISIBLE);
			// Made visible here, but the isMaster check below decides its final state.
			levelLayout.setVisibility(View.VISIBLE);
			userInfo = AccountManager.getInstance().getProfile().toUserAccount();
			ImageLoader.getInstance().displayImage("", avatarView, ImageOptions.getDefaultOptions());
			ImageLoader.getInstance().displayImage(userInfo.photoUrl, avatarView,
					ImageOptions.getDefaultOptions());

			nameView.setText(userInfo.nickName);
			// An empty or null signature falls back to placeholder text.
			if (TextUtils.isEmpty(userInfo.sign)) {
				signatureView.setText("暂时没有写签名");
			} else {
				signatureView.setText(userInfo.sign);
			}
			if (userInfo.isMaster) {
				levelLayout.setVisibility(View.VISIBLE);
			} else {
				levelLayout.setVisibility(View.GONE);
			}
			// Both requests go through the loading helper and use the server uid: fetchUserInfo
			// with CenterUserInfoCallback, then the center data URL with
			// PersonalCenterDataCallback.
			int userId = AccountManager.getInstance().getProfile().getServerUid();
			AccountManager.getInstance().getProfile()
					.fetchUserInfo(userId, getLoadingHelper(), new CenterUserInfoCallback(this));
			// USER_0726_URL is a format string whose placeholder is filled with the server uid.
			String url = String.format(ApiUrls.USER_0726_URL, AccountManager
					.getInstance().getProfile().getServerUid());
			getLoadingHelper().request(url,
					new PersonalCenterDataCallback(this));
		}
	}

	/**
	 * Profile snapshot taken on each logged-in refresh; it stays null until the first one.
	 */
	UserAccount userInfo;

	@Override
	public void onResume() {
		// The refresh runs before super.onResume, each time the screen returns to the foreground.
		refreshUserInfo();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Stays null for unmatched ids, and for cen_tx when the profile has the default uid, so
		// nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.cen_lin_guanzhu:
			intent = new Intent(this,
					FollowListActivity.class);
			// Here type is 1, and 2 in the cen_lin_fensi case, which picks what FollowListActivity
			// shows; usertype is 0 in both.
			intent.putExtra("type", 1);
			intent.putExtra("usertype", 0);
			break;
		case R.id.cen_lin_fensi:
			intent = new Intent(this,
					FollowListActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("usertype", 0);
			break;
		case R.id.cen_lin_shoucang:
			intent = new Intent(this,
					CollectListActivity.class);
			break;
		case R.id.cen_realtrade:
			intent = new Intent(this,
					RealTradeActivity.class);
			break;
		case R.id.cen_mncg:
			intent = new Intent(this, MncgActivity.class);

			break;
		case R.id.cen_cbg:
			intent = new Intent(this,
					MyCBGActivity.class);
			break;
		case R.id.cen_qianbao:
			intent = new Intent(this,
					MyTreasureActivity.class);
			break;
		case R.id.cen_zt:
			intent = new Intent(this,
					MyPostsActivity.class);
			break;
		case R.id.cen_huifu:
			intent = new Intent(this,
					MyResponseActivity.class);
			break;
		case R.id.cen_jf:
			intent = new Intent(this,
					IntegralTaskActivity.class);
			break;
		case R.id.cen_yqhy:
			intent = new Intent(this,
					MyInvitationActivity.class);
			break;
		case R.id.cen_bzfk:
			intent = new Intent(this,
					FAQActivity.class);
			break;
		case R.id.cen_zxg:
			// cen_zxg and cen_logout both start their screen, finish this one and return early,
			// skipping the shared start below; only cen_zxg sets FLAG_ACTIVITY_CLEAR_TOP.
			intent = new Intent(this, MarketActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		case R.id.cen_logout:
			startActivity(new Intent(this,
					LoginActivity.class));
			finish();
			return;
		case R.id.cen_tx:
			// An avatar tap opens PersonalInformationActivity only when the profile does not have
			// the default uid.
			if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
				intent = new Intent(this,
						PersonalInformationActivity.class);
			}
			break;
		case R.id.cen_login:
			intent = new Intent(this, LoginActivity.class);
			break;
		case R.id.cen_set:
			intent = new Intent(this, SettingActivity.class);
			break;
		}
		if (intent != null) {
			// Every other target is started with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
			// in the task is brought forward and the activities above it are cleared.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Both registered actions trigger the same icon update; any other action is ignored.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage")) {
				messageCenter.updateMsgIcon();
			} else if (intent.getAction().equals(
					"com.soldanix.push.MiPushMessageReceiver.ActionNOMessage")) {
				messageCenter.updateMsgIcon();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Zero animation resources turn off the exit transition.
		overridePendingTransition(0, 0);
	}

	/**
	 * Fixed one-row adapter: count 1 and no item data. getView always returns the same content
	 * view and ignores convertView, so the list never rebuilds the views bound in onCreate.
	 */
	private class ContentAdapter extends BaseAdapter {

		View contentView;

		public ContentAdapter(View view) {
			this.contentView = view;
		}

		@Override
		public int getCount() {
			return 1;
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
			return contentView;
		}

	}

}
