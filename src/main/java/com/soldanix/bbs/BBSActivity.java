/*
 * Shows the community screen: a header with an edit image, a tab strip bound to a ViewPager of
 * three fragments, and a broadcast receiver that refreshes the unread-message icon on two push
 * actions. onCreate registers the receiver and builds the pager, and onDestroy unregisters it, so
 * the two must stay paired. The pager adapter keeps each fragment in a field of the activity and
 * creates it only on first request.
 */
package com.soldanix.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.TabBar;
import com.soldanix.widget.PagerSlidingTabStrip;

public class BBSActivity extends BaseFragmentActivity {
	private HotPostFragment indexFragment;
	private ThemeListFragment stockFragment;
	private ActivityListFragment eventFragment;
	private TabBar unreadCounter;
	private ReceiveMessageReceiver receiver;

	/**
	 * Header image tap: when the guest login prompt helper returns false, the post editor is
	 * opened; when it returns true, nothing else happens here.
	 */
	@Override
	public void customImg(View view) {
		if (!DialogUtils.showGuestLoginPrompt(this)) {
			startActivity(new Intent(this, EditPostActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// The null check and reset keep unregisterReceiver from being called on a receiver that is
		// absent or already removed, which Android rejects with an IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		setHeadImageAttr(R.attr.ic_edit);
		setHeadTitle("社区");
		hideBackButton();

		// Created before the receiver is registered, since onReceive dereferences it.
		unreadCounter = new TabBar(this, TabBar.TAB_CHATBAR);

		receiver = new ReceiveMessageReceiver();
		// Both push actions are registered on one filter and lead to the same icon refresh in
		// onReceive.
		IntentFilter receivedFilter = new IntentFilter("com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage");
		receivedFilter.addAction("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage");
		registerReceiver(receiver, receivedFilter);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.psts);

		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		BBSPagerAdapter adapter = new BBSPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		tabs.setViewPager(pager);
	}

	private class ReceiveMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.soldanix.push.MiPushMessageReceiver.ActionReceiveMessage")) {
				unreadCounter.updateMsgIcon();
			} else if (action.equals("com.soldanix.push.MiPushMessageReceiver.ActionNOMessage")) {
				unreadCounter.updateMsgIcon();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Zero for both animation resources turns off the exit transition.
		overridePendingTransition(0, 0);
	}

	public class BBSPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "热门话题", "谈股论金", "有奖活动" };

		public BBSPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * Returns the cached fragment for positions 0 to 2 and null for any other; getCount holds
		 * the pager to those three. FragmentPagerAdapter calls this only when its fragment manager
		 * has no fragment for that page yet.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment f = null;
			switch (position) {
			case 0:
				if (indexFragment == null) {
					indexFragment = new HotPostFragment();
				}
				f = indexFragment;
				break;
			case 1:
				if (stockFragment == null) {
					stockFragment = new ThemeListFragment();
				}
				f = stockFragment;
				break;
			case 2:
				if (eventFragment == null) {
					eventFragment = new ActivityListFragment();
				}
				f = eventFragment;
				break;
			}
			return f;
		}

	}
}
