/*
 * Shows a two-tab pager of blog lists, with each tab backed by a BlogListFragment. The adapter
 * gives the first tab the argument "type" = 1 and the second "type" = 2, and the tab strip takes
 * its labels from titles. The header image opens BloggerListActivity.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.PagerSlidingTabStrip;

public class BlogListTabActivity extends BaseFragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager);
        setHeadTitle("高手博客");
        setHeadImageAttr(R.attr.ic_search_user);

        PagerSlidingTabStrip  tabs = (PagerSlidingTabStrip) findViewById(R.id.psts);
        ViewPager pager = (ViewPager) findViewById(R.id.vp);
        pager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager()));
        tabs.setViewPager(pager);
    }

    @Override
    public void customImg(View v)
    {
        startActivity(new Intent(this, BloggerListActivity.class));
    }

    public class TabPagerAdapter extends FragmentPagerAdapter
    {

        /**
         * Cached so that getItem returns the same instance each time the pager asks for its
         * position again.
         */
        private BlogListFragment hotFragment;
        private BlogListFragment latestFragment;

        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * The number and order of these titles must match the cases in getItem(). getCount() returns the count.
         */
        private String[] titles={"即时精华","最新博文"};

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Only positions 0 and 1 build a fragment; any other returns null. getCount keeps the
            // pager within the two entries of titles.
            switch (position)
            {
            case 0:
                // Each fragment is made once per adapter and then reused. Its bundle is built
                // fresh and passed to setArguments() on every call.
                if (hotFragment == null)
                {
                    hotFragment = new BlogListFragment();
                }
                bundle.putInt("type", 1);
                hotFragment.setArguments(bundle);
                fragment = hotFragment;
                break;
            case 1:
                if (latestFragment == null)
                {
                    latestFragment = new BlogListFragment();
                }
                bundle.putInt("type", 2);
                latestFragment.setArguments(bundle);
                fragment = latestFragment;
                break;
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            // Tying the count to titles keeps the number of pages and the strip's labels equal.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }

    }
}
