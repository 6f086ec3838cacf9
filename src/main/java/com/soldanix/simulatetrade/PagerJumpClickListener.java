/*
 * Moves the activity's pager to page 2 and resumes the search fragment, the same work
 * PagerPageChangeListener does when page 2 is selected.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class PagerJumpClickListener implements View.OnClickListener {
	final SelectBuyStockActivity activity;
	final SearchStockFragment helper;

	PagerJumpClickListener(SelectBuyStockActivity activity,
			SearchStockFragment helper) {
		this.activity = activity;
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(2);
		helper.resumeSearch();
	}
}
