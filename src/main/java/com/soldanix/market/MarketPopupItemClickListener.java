/*
 * Picking a row in MarketActivity's popup closes the popup, clears the field and opens the ranking
 * list for that row's position.
 */
package com.soldanix.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MarketPopupItemClickListener implements OnItemClickListener {

    final MarketActivity activity;

    MarketPopupItemClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.popupWindow.dismiss();
        // Nulls the field right after the dismiss, so it no longer points at the closed window.
        activity.popupWindow = null;
        activity.openRankingList(position);
    }

}
