/*
 * Manual refresh in QM_MainActivity. It swaps the refresh button for the loading bar and sends the
 * news clear. It then calls cancelAll on the shared HttpClient before requesting the current data
 * and the quote again.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

import com.core.net.http.client.HttpClient;

class QuoteRefreshClickListener implements OnClickListener {

    final QM_MainActivity activity;

    QuoteRefreshClickListener(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshButton.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.sendNewsClear();
        HttpClient.getInstance().cancelAll();

        activity.requestCurrentData();
        activity.requestQuote();
    }

}
