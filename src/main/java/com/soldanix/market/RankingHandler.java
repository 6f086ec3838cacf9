/*
 * Handler for Rankinglist. A modeOne message parses the stored response text for the stored
 * request, refreshes the adapter and hides the loading footer.
 */
package com.soldanix.market;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.soldanix.simulatetrade.application.AppConstants;

class RankingHandler extends Handler{

    final Rankinglist activity;

    RankingHandler(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AppConstants.modeOne) {
            activity.parseResponse(activity.request, activity.responseText);
            activity.adapter.notifyDataSetChanged();
            activity.footerView.setVisibility(View.GONE);
        }
    }

}
