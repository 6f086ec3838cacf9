package com.soldanix.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the web address the clicked text shows (AboutActivity's two address rows) in a browser.
 */
class UrlClickListener implements View.OnClickListener {
	final AboutActivity activity;

	UrlClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = ((TextView) v).getText().toString().trim();
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
