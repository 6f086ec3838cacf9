/*
 * Cycles the fragment's sort mode 0→1→2→0 on each click, saves it under "sortMode", then re-sorts
 * and redraws the list.
 */
package com.soldanix.other;

import android.view.View;

import com.soldanix.simulatetrade.util.SharedPrefs;

class SortToggleClickListener implements View.OnClickListener {

	final CustomStockFragment fragment;

	SortToggleClickListener(CustomStockFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.sortMode++;
		fragment.sortMode = (fragment.sortMode) % 3;
		SharedPrefs.getInstance().putSetData("sortMode", fragment.sortMode);
		fragment.applySort();

	}

}
