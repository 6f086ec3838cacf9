/*
 * Receives custom stock sync events for the search fragment: a finished sync shows a short success
 * toast, and quote updates are ignored.
 */
package com.soldanix.simulatetrade;

import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.util.ToastUtils;

class TradeResultListener implements CustomStockManager.StockSyncListener {
	final SearchStockFragment fragment;

	TradeResultListener(SearchStockFragment searchStockFragment) {
		this.fragment = searchStockFragment;
	}

	@Override
	public void onSyncDone() {
		ToastUtils.showShortToast(fragment.getActivity(), "操作成功");
	}

	@Override
	public void onQuotesUpdated() {
	}
}
