/*
 * Shows a user's bonus records in two swipeable tabs, level details and match bonuses. The user is
 * the one passed in the intent or, if none is passed, the signed-in user. The header gets a
 * withdraw button only when those two are the same user, and a help icon opens the reward rules
 * page in HelpActivity. BonusPagerAdapter creates each tab's fragment the first time it is needed
 * and gives it the chosen uid as its "uid" argument.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class BonusActivity extends BaseFragmentActivity{
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private BonusListFragment matchBonusFragment;
	private LevelDetailFragment levelBonusFragment;
	private int uid;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.tab_pager);
        setHeadTitle("奖金明细");
		// -1 marks a missing extra, and then the signed-in user's own id is used. Opening this
		// screen without extras therefore shows your own bonuses with the withdraw button.
		uid = getIntent().getIntExtra("uid", -1);
		if(uid == -1){
			uid = AccountManager.getInstance().getProfile().getServerUid();
		}
		// Only the owner of the records gets the header button.
		if(uid == AccountManager.getInstance().getProfile().getServerUid()){
			setHeadButtonText("提现");
		}
        setHeadImageAttr(R.attr.img_help);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts);
		viewPager = (ViewPager) findViewById(R.id.vp);

		viewPager.setAdapter(new BonusPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
    }

	@Override
	public void customBtn(View v) {
		Intent intent = new Intent(this, TiXianActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void customImg(View v) {
		Intent intent = new Intent(this, HelpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlid", ApiUrls.SHARE_URL);
		bundle.putString("title", "奖励规则");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Tab order comes from titles: position 0 is the level-detail tab and 1 the match-bonus tab.
	 * getCount returns titles.length, so adding a tab needs both a title and a case in getItem.
	 */
	private class BonusPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = {"等级明细", "比赛奖金"};

		public BonusPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
				case 0:
					// Each fragment is created once, kept in a field and given the uid before it
					// is attached. FragmentPagerAdapter only calls getItem for a position whose
					// fragment is not already in the fragment manager.
					if (levelBonusFragment == null) {
						levelBonusFragment = new LevelDetailFragment();
						Bundle bundle=new Bundle();
						bundle.putInt("uid", uid);
						levelBonusFragment.setArguments(bundle);
					}
					fragment=levelBonusFragment;
					break;
				case 1:
					if (matchBonusFragment == null) {
						matchBonusFragment = new BonusListFragment();
						Bundle bundle=new Bundle();
						bundle.putInt("uid", uid);
						matchBonusFragment.setArguments(bundle);
					}
					fragment=matchBonusFragment;
					break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}
}
