/*
 * Sends a query for one cbgid through NetworkRequester and hands the reply to
 * WatchResponseHandler, which reports back through the optional listener.
 */
package com.soldanix.ui;

import android.app.Activity;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;

public class WatchCheckRequest {
	
    Activity activity;
    OnResultListener listener;
    private NetworkRequester client;

    public interface OnResultListener {
        void onResult(boolean result, String response);
    }

    public WatchCheckRequest(Activity activity, NetworkRequester networkRequester) {
        this.activity = activity;
        client = networkRequester;
    }

    /**
     * Only requestType 0 shows a progress dialog, and the handler dismisses it on success or
     * error. The URL is filled with cbgid, the profile's server uid, a fixed 1, requestType and
     * pageno, in that order.
     */
    public void query(int cbgid, int requestType, int pageno) {
        if (requestType == 0) {
            DialogUtils.showProgressDialog(activity, "正在检索,请稍后...");
        }
        String url = String.format(ApiUrls.SHOP_CBG_SHOW_URL,
        		cbgid,
        		AccountManager.getInstance().getProfile().getServerUid(),
        		1,
        		requestType,
        		pageno
        );
        client.request(url, new WatchResponseHandler(this, requestType, cbgid));
    }

    /**
     * Returns this so it can be chained after the constructor; with no listener set, results are
     * not reported.
     */
    public WatchCheckRequest setListener(OnResultListener onResultListener) {
        listener = onResultListener;
        return this;
    }
}
