/*
 * Passes every message to its owner's handleUiMessage on the looper it was created on.
 */
package com.soldanix.market;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final BaseQuoteActivity owner;
    MessageHandler(BaseQuoteActivity owner) {
        // The no-argument Handler constructor binds to the calling thread's looper.
        super();
        this.owner = owner;
    }


    public void handleMessage(Message message)
    {
        owner.handleUiMessage(message);
    }
}
