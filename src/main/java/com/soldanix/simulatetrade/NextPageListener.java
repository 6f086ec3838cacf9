/*
 * Moves the buy-stock activity's pager to the page after the current one each time the bound view
 * is clicked.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class NextPageListener implements View.OnClickListener {

	final SelectBuyStockActivity activity;

	NextPageListener(SelectBuyStockActivity selectBuyStockActivity) {
		this.activity = selectBuyStockActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
	}
}
