/*
 * Switches QM_MainActivity to its history tabs. It resets the tabs, builds the history set and
 * restyles the tab host. Then it marks historyButton as selected and clears the minute, info and
 * chat button backgrounds, so only one button looks active.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

import com.cf8.live.R;

class NavTabClickListener implements OnClickListener {

    final QM_MainActivity activity;

    NavTabClickListener(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabs();
        activity.setupHistoryTabs();
        activity.updateTabBackgrounds(activity.tabHost);
        activity.historyButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.main_nav_selected));
        activity.minuteButton.setBackgroundDrawable(null);
        activity.infoButton.setBackgroundDrawable(null);
        activity.chatButton.setBackgroundDrawable(null);
    }

}
