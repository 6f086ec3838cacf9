/*
 * Handler that passes every message it receives straight to the main activity's handleMessage, on
 * whatever looper it is bound to.
 */
package com.soldanix.market;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {

    final QM_MainActivity activity;

    MainMessageHandler(QM_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
