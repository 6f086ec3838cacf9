/*
 * Opens the private-message screen with a second fixed recipient id and display name, using the
 * same bundle keys and clear-top flag as the engineer chat.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.live.PrivateMessageActivity;

class ServiceChatClickListener implements View.OnClickListener {

	final FAQActivity activity;

	ServiceChatClickListener(FAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PrivateMessageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("revuid", 556170);
		bundle.putString("name", "示例公司客服");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
