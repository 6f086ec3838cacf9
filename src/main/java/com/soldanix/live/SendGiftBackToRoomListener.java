/*
 * Returns to LiveRoomTabActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
 * existing instance, and then finishes the gift screen.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class SendGiftBackToRoomListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftBackToRoomListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LiveRoomTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
