/*
 * On click, resets and rebuilds the activity's stock tabs, then marks the minute button selected
 * and clears the other three buttons' backgrounds.
 */
package com.soldanix.market;

import android.view.View;

import com.cf8.live.R;

class TabSelectListener implements View.OnClickListener {

	final QM_MainActivity activity;
	
	TabSelectListener(QM_MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.resetTabs();
		activity.setupStockTabs();
		
		activity.minuteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.main_nav_selected));
		activity.historyButton.setBackgroundDrawable(null);
		activity.infoButton.setBackgroundDrawable(null);
		activity.chatButton.setBackgroundDrawable(null);
	}
}
