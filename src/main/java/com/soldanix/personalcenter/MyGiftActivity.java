/*
 * Hosts a two-tab pager of gift lists. onCreate attaches GiftPagerAdapter to the ViewPager and
 * links the tab strip to it, and the strip takes its labels from getPageTitle. The adapter builds
 * each GiftListFragment lazily and passes it a "type" argument of 1 for the first tab and 2 for
 * the second. It keeps each fragment in the activity's fields, so later getItem calls for the same
 * position return the same instance.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class MyGiftActivity extends BaseFragmentActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private GiftListFragment receivedFragment, sentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        setHeadTitle("礼品明细");

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts);
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(
                new GiftPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    public class GiftPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Tab order here must match the switch in getItem; getCount is taken from this array, so
         * only positions 0 and 1 are ever requested.
         */
        private final String[] titles = {"收到的礼品",
                                         "送出的礼品"};

        public GiftPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Any other position matches no case and returns null.
            GiftListFragment frag = null;
            switch (position) {
                case 0:
                    if (receivedFragment == null) {
                        receivedFragment = new GiftListFragment();
                        Bundle args = new Bundle();
                        args.putInt("type", 1);
                        receivedFragment.setArguments(args);
                    }
                    frag = receivedFragment;
                    break;
                case 1:
                    if (sentFragment == null) {
                        sentFragment = new GiftListFragment();
                        Bundle args = new Bundle();
                        args.putInt("type", 2);
                        sentFragment.setArguments(args);
                    }
                    frag = sentFragment;
                    break;
            }
            return frag;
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
