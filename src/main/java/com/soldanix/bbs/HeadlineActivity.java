/*
 * Shows a one-page news pager under a hidden tab strip. The fragments array takes its size from
 * titles, so each title gets its own page and slot; getItem fills a slot on first request and
 * returns the same instance afterwards.
 */
package com.soldanix.bbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class HeadlineActivity extends BaseFragmentActivity {
	private String[] titles = { "头条" };
	private ViewPager pager;
	private NewsListFragment[] fragments = new NewsListFragment[titles.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_pager_tbar3);
		setHeadTitle("财经头条");

		pager = (ViewPager) this.findViewById(R.id.vp);
		HeadlinePagerAdapter adapter = new HeadlinePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		PagerSlidingTabStrip psts = (PagerSlidingTabStrip) findViewById(R.id.psts);
		// The strip is hidden yet still bound to the pager.
		psts.setVisibility(View.GONE);
		psts.setViewPager(pager);
	}

	private class HeadlinePagerAdapter extends FragmentPagerAdapter {

		public HeadlinePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			NewsListFragment fragment = null;
			// A slot is empty only before its first request.
			if (fragments[position] == null) {
				fragments[position] = new NewsListFragment();
				fragment = fragments[position];
			} else {
				fragment = fragments[position];
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

	}
}
