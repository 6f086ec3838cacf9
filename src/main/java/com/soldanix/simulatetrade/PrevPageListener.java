/*
 * Moves the buy-stock activity's pager back to the page before the current one each time the bound
 * view is clicked.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class PrevPageListener implements View.OnClickListener {

	final SelectBuyStockActivity activity;

	PrevPageListener(SelectBuyStockActivity selectBuyStockActivity) {
		this.activity = selectBuyStockActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
	}
}
