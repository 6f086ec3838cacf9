/*
 * Shows transaction records in four swipeable tabs. Each tab is a RecordListFragment told which
 * kind of record to list through a "type" argument from 1 to 4. onCreate gives the ViewPager a
 * DealPagerAdapter and then binds the tab strip to that pager. The adapter creates each fragment
 * the first time it is asked for it, caches it in a field of the activity, and returns the same
 * instance after that.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class DealDetailActivity extends BaseFragmentActivity {

    /**
     * These are the cached tab fragments, filled lazily by getItem; each stays null until its tab
     * is first requested.
     */
    private RecordListFragment rechargeFragment;
    private RecordListFragment consumeFragment;
    private RecordListFragment rewardFragment;
    private RecordListFragment withdrawFragment;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    public class DealPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of these titles fixes the tab positions and the value of getCount; position 0
         * maps to type 1, position 1 to type 2, and so on up to position 3 and type 4.
         */
        private final String[] titles = {"充值", "消费", "奖金", "提现"};

        public DealPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 3 falls through the switch and returns null; getCount keeps
            // the pager inside that range.
            RecordListFragment f = null;
            switch (position) {
                case 0:
                    if (rechargeFragment == null) {
                        rechargeFragment = new RecordListFragment();
                        Bundle data = new Bundle();
                        // The arguments are set right after the fragment is built and before it is
                        // handed back to the pager, so the fragment has its type from the start.
                        data.putInt("type", 1);
                        rechargeFragment.setArguments(data);
                    }
                    f = rechargeFragment;
                    break;

                case 1:
                    if (consumeFragment == null) {
                        consumeFragment = new RecordListFragment();
                        Bundle data = new Bundle();
                        data.putInt("type", 2);
                        consumeFragment.setArguments(data);
                    }
                    f = consumeFragment;
                    break;

                case 2:
                    if (rewardFragment == null) {
                        rewardFragment = new RecordListFragment();
                        Bundle data = new Bundle();
                        data.putInt("type", 3);
                        rewardFragment.setArguments(data);
                    }
                    f = rewardFragment;
                    break;

                case 3:
                    if (withdrawFragment == null) {
                        withdrawFragment = new RecordListFragment();
                        Bundle data = new Bundle();
                        data.putInt("type", 4);
                        withdrawFragment.setArguments(data);
                    }
                    f = withdrawFragment;
                    break;
            }
            return f;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        setHeadTitle("交易明细");

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The adapter comes from the support fragment manager and is set on the pager before the
        // tab strip is bound to that pager.
        viewPager.setAdapter(new DealPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }
}
