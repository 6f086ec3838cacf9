/*
 * Click handler for the history list's clear footer; each click asks the owning search fragment to
 * erase its saved search history.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
	final SearchStockFragment fragment;

	ClearHistoryListener(SearchStockFragment searchStockFragment) {
		this.fragment = searchStockFragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.clearHistory();
	}

}
