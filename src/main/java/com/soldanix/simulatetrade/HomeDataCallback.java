/*
 * Completes a home-data request for its panel: either way the pull-to-refresh indicator stops, and
 * only a success hands the body to parseHomeData.
 */
package com.soldanix.simulatetrade;

import com.soldanix.ui.NetworkRequester;

/** Home-data request callback. */
class HomeDataCallback implements NetworkRequester.RequestCallback {
    final HomeDataPanel owner;

    HomeDataCallback(HomeDataPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        owner.listView.stopRefresh();
        owner.parseHomeData(result);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        owner.listView.stopRefresh();
    }
}
