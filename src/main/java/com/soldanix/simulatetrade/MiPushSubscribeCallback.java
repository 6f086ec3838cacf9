package com.soldanix.simulatetrade;

import android.text.TextUtils;

import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.ui.NetworkRequester;
import com.xiaomi.mipush.sdk.MiPushClient;

/** Subscribes to MiPush topics returned by the server. */
class MiPushSubscribeCallback implements NetworkRequester.RequestCallback {
    final HomeActivity owner;
    final int requestId;

    MiPushSubscribeCallback(HomeActivity owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(String result) {
        // For an empty or failed result nothing is subscribed and requestId is not saved.
        if (!TextUtils.isEmpty(result)) {
            // Expected format is "status<|>topic<~>topic…". Only status "1" subscribes, once per
            // topic.
            String[] parts = result.split("<\\|>");
            if (parts[0].equals("1") && parts.length > 1) {
                for (String topic : parts[1].split("<~>")) {
                    MiPushClient.subscribe(owner.getApplicationContext(), topic,
                            (String) null);
                }
                // Saved only once subscribed, so a failed request is sent again next time.
                SharedPrefs.getInstance().putUserData("mipush", this.requestId);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {

    }
}
