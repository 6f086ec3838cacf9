/*
 * Hosts two swipeable tabs, trade records and full positions, for the UserAccount passed in the
 * intent extra "user". RecordPagerAdapter creates each tab's fragment on first request and caches
 * it in a field. It hands the same user to each fragment through the "user" argument key, and
 * PagerSlidingTabStrip is bound to the pager once the adapter is set.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cf8.live.R;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

/**
 * 查询
 */
public class TraderRecordActivity extends BaseFragmentActivity {

    /**
     * 用户
     */
    private UserAccount user = null;

    private TradeRecordsFragment tradeRecordFragment;

    private TraderPositionsFragment fullRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The user is read before the pager exists, so it is available when the adapter first
        // builds a fragment. If the extra is missing, both fragments receive null.
        user = (UserAccount) intent.getSerializableExtra("user");
        setContentView(R.layout.tab_pager);
        setHeadTitle("查询");
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.psts);

        ViewPager pager = (ViewPager) findViewById(R.id.vp);
        pager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager()));

        tabs.setViewPager(pager);
    }

    private class RecordPagerAdapter extends FragmentPagerAdapter {
        /**
         * Positions 0 and 1 map to the two fragments, and the array length sets getCount.
         */
        private final String[] titles = {"交易记录", "完整操盘"};

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when the manager has no fragment for
                    // that position. The cached field keeps one instance per tab for this
                    // activity.
                    if (tradeRecordFragment == null) {
                        tradeRecordFragment = new TradeRecordsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", user);
                        tradeRecordFragment.setArguments(bundle);
                    }
                    fragment = tradeRecordFragment;
                    break;
                case 1:
                    if (fullRecordFragment == null) {
                        fullRecordFragment = new TraderPositionsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", user);
                        fullRecordFragment.setArguments(bundle);
                    }
                    fragment = fullRecordFragment;
                    break;
            }
            // Positions other than 0 and 1 would return null, which getCount keeps from being
            // requested.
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
