/*
 * Click handler for the news toolbar button. For an index market it only shows a toast; otherwise
 * it rebuilds the tab host with news tabs and marks the info button as the selected toolbar entry.
 */
package com.soldanix.market;

import android.view.View;
import android.widget.Toast;

import com.b.c.stock.QuoteSettings;
import com.cf8.live.R;

class NewsTabClickListener implements View.OnClickListener {
    final QM_MainActivity activity;

    NewsTabClickListener(QM_MainActivity activity) {
        this.activity = activity;
    }

    // 资讯信息仅对A股开放，指数等其它品种给出提示
    @Override
    public void onClick(View v) {
        if (QuoteSettings.getInstance().isIndexMarket()) {
            Toast.makeText(activity, "资讯信息仅限A股", Toast.LENGTH_SHORT).show();
        } else {
            // The tabs are cleared before the news tabs are added, and the backgrounds are
            // restyled only after the new tab set exists.
            activity.resetTabs();
            activity.setupNewsTabs();
            activity.updateTabBackgrounds(activity.tabHost);

            //ToolBar 状态变换
            activity.infoButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.main_nav_selected));
            // Clearing the other three buttons leaves the info button as the only highlighted
            // toolbar entry.
            activity.minuteButton.setBackgroundDrawable(null);
            activity.historyButton.setBackgroundDrawable(null);
            activity.chatButton.setBackgroundDrawable(null);
        }
    }
}
