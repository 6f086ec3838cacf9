/*
 * Shows two swipeable tabs, a popularity ranking and the user's followed rooms, with
 * PagerSlidingTabStrip bound to the ViewPager. The pager adapter stores both fragments in fields
 * of the activity. onRestart then calls refresh on the follow list each time the activity comes
 * back into view.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class LRListTabActivity extends BaseFragmentActivity {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	
	private LiveRankListFragment rankFragment;
	private LiveListFragment followFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_pager);
		setHeadTitle("股市直播室");
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts);
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
		
	}
	
	
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of the titles array sets the tab count (2) through getCount, and getPageTitle
         * indexes into it.
         */
        private final String[] titles = { "人气排行" , "我的关注" };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Fragments are kept in fields so onRestart can reach the follow list.
         * FragmentPagerAdapter calls getItem only for fragments it does not already hold, so a
         * fragment it restores itself is picked up in instantiateItem.
         */
        @Override
        public Fragment getItem(int position) {
        	BaseFragment fragment;
        	
        	switch (position) {
        	case 0:
        		if (rankFragment == null)
        			rankFragment = new LiveRankListFragment();
        		fragment = rankFragment;
        		break;
        	case 1:
        		if (followFragment == null)
        			followFragment = new LiveListFragment();
        		fragment = followFragment;
        		break;
        	// Not reached while getCount is 2, since the pager only asks for positions 0 and 1.
        	default:
        		fragment = null;
        	}

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds, or one newly made by
            // getItem. The field is updated either way.
            Object item = super.instantiateItem(container, position);
            if (position == 1)
                followFragment = (LiveListFragment) item;
            return item;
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
    

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Stays null until page 1 has been instantiated, so a restart before that skips the
		// refresh.
		if (followFragment != null) {							//自动刷新我的关注列表
			followFragment.refresh();
		}
	}
}
