/*
 * Message handler that refreshes SmallKeyBoardActivity's adapter when a message with what 4098
 * arrives and ignores every other message.
 */
package com.soldanix.market;

import android.os.Handler;
import android.os.Message;

class KeyBoardHandler extends Handler {
    final SmallKeyBoardActivity activity;

    KeyBoardHandler(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4098) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
