/*
 * Keeps the activity's left and right arrows in step with the three-page pager and refreshes the
 * page that comes into view.
 */
package com.soldanix.simulatetrade;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final SelectBuyStockActivity activity;
	final CustomStockFragment fragment;
	final SearchStockFragment helper;

	PagerPageChangeListener(SelectBuyStockActivity activity,
			CustomStockFragment fragment,
			SearchStockFragment helper) {
		this.activity = activity;
		this.fragment = fragment;
		this.helper = helper;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Page 0 hides the left arrow and page 2 hides the right arrow, because there is no page
		// beyond either end. Page 1 refreshes the custom stock quotes and page 2 resumes the
		// search. Any other index changes nothing.
		switch (index){
		case 0:
			activity.leftArrow.setVisibility(View.GONE);
			activity.rightArrow.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.VISIBLE);
			fragment.refreshStocks();
			break;
		case 2:
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.GONE);
			helper.resumeSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
