/*
 * Opens ImageActivity on click, passing the URL given at construction as the "url" extra.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final CBGDingyueActivity activity;
	final String url;

	ImageClickListener(CBGDingyueActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
