/*
 * Opens ImageActivity for the one URL captured at construction and passes it in the "url" extra,
 * so each image needs its own listener instance.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class ImageOpenClickListener implements View.OnClickListener {

	final WatchCBGActivity activity;
	final String url;
	
	ImageOpenClickListener(WatchCBGActivity activity, String url) {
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
