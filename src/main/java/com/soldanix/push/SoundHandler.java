/*
 * Passes the Context carried in a message to the receiver's notifySound, so sound setup runs on
 * this handler's thread.
 */
package com.soldanix.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class SoundHandler extends Handler {
	SoundHandler(MiPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	final MiPushMessageReceiver	receiver;

	@Override
	public void handleMessage(Message msg) {
		receiver.notifySound((Context) msg.obj);
	}
}
