/*
 * Tab-change listener for the main screen that warns on the money-flow and cost tabs when the
 * current market is an index.
 */
package com.soldanix.market;

import android.widget.TabHost;
import android.widget.Toast;

import com.b.c.stock.QuoteSettings;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final QM_MainActivity activity;

    MainTabChangeListener(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if ((tabId.equals("tabMoneyflow") || tabId.equals("tabCost"))
                && QuoteSettings.getInstance().isIndexMarket()) {
            //指数不支持
            Toast.makeText(activity, "本功能仅限个股", Toast.LENGTH_SHORT).show();
        }

        // The warning does not block anything: the quote is requested and the tab backgrounds are
        // refreshed for every tab change, including the warned ones.
        activity.requestQuote();

        activity.updateTabBackgrounds(activity.tabHost);
    }
}
