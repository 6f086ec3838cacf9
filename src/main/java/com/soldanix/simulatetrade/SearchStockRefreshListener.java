/*
 * Keyboard popup callback: on confirm, the search fragment empties its result and flag lists and
 * redraws the result list.
 */
package com.soldanix.simulatetrade;

import com.soldanix.ui.KeyboardPopup;

class SearchStockRefreshListener implements
		KeyboardPopup.KeyboardCallback {

	final SearchStockFragment fragment;

	SearchStockRefreshListener(SearchStockFragment searchStockFragment) {
		this.fragment = searchStockFragment;
	}

	@Override
	public void onConfirm() {
		fragment.refreshList();
	}

}
