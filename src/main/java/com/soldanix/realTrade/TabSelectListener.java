/*
 * Repaints the tab row when the switcher reports a selection. Every tab first gets the unselected
 * color from index 1 of the styled attributes, then the tab at pos gets the selected color from
 * index 0, with 0 as the fallback color.
 */
package com.soldanix.realTrade;

import android.content.res.TypedArray;

import com.soldanix.ui.FragmentSwitcher;

class TabSelectListener implements FragmentSwitcher.OnTabSelectedListener {
	TabSelectListener(RealTradeActivity activity, TypedArray params) {
		this.activity = activity;
		this.colors = params;
	}

	final RealTradeActivity	activity;

	final TypedArray		colors;

	@Override
	public void onTabSelected(int pos) {
		for (int i = 0; i < activity.tabViews.size(); i++) {
			activity.tabViews.get(i).setBackgroundColor(colors.getColor(1, 0));
		}
		activity.tabViews.get(pos).setBackgroundColor(colors.getColor(0, 0));
	}
}
