/*
 * Lets the user pick a stock to buy from three pager pages: hot stocks, custom stocks and search,
 * in that order. The search field is shared with the search page, the arrows move the pager, and
 * page changes go to a listener that also holds the custom and search fragments.
 * CustomStockFragment can switch pages through selectTab.
 */
package com.soldanix.simulatetrade;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyStockActivity extends BaseFragmentActivity implements CustomStockFragment.OnTabSwitchListener {
    ViewPager pager;
    ImageView leftArrow;
    ImageView rightArrow;
    /**
     * List order fixes the page indexes: 0 is hot, 1 is custom and 2 is search.
     */
    private List<android.support.v4.app.Fragment> pages = new ArrayList<android.support.v4.app.Fragment>();
    private EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xuan_gu);
        this.setHeadTitle("选股");
        searchInput = (EditText) findViewById(R.id.xg_et);
        // The null input type keeps the soft keyboard from opening. A tap switches the pager instead.
        searchInput.setInputType(InputType.TYPE_NULL);
        leftArrow = (ImageView) findViewById(R.id.xg_left);
        rightArrow = (ImageView) findViewById(R.id.xg_right);
        pager = (ViewPager) findViewById(R.id.xg_vp);
        pages.add(new HotStockFragment());
        CustomStockFragment stockFragment = new CustomStockFragment();
        pages.add(stockFragment);
        // setSearchInput returns the fragment, so the search page is built already linked to the
        // shared input field.
        SearchStockFragment searchFragment = new SearchStockFragment()
                .setSearchInput(searchInput);
        pages.add(searchFragment);
        pager.setAdapter(new StockPagerAdapter(getSupportFragmentManager()));
        leftArrow.setOnClickListener(new PrevPageListener(this));
        rightArrow.setOnClickListener(new NextPageListener(this));
        searchInput.setOnClickListener(new PagerJumpClickListener(this, searchFragment));
        pager.setOnPageChangeListener(new PagerPageChangeListener(this, stockFragment, searchFragment));
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages not yet in the fragment manager, and it
     * gets back the prebuilt instances in pages instead of new ones.
     */
    private class StockPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public StockPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

    }

    /**
     * Called through CustomStockFragment.OnTabSwitchListener; indexes 0 to 2 map to the three
     * pages in pages.
     */
    @Override
    public void selectTab(int index) {
        pager.setCurrentItem(index);
    }
}
