package com.soldanix.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the service number the contact dialog shows.
 */
class CallServiceListener implements View.OnClickListener {
	final PersonalInformationActivity activity;

	CallServiceListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-12345678")));
	}
}
