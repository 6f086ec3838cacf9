/*
 * Opens ImageActivity on the image of the post item at a fixed adapter position, with "360_360" in
 * its URL replaced by "origin".
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.live.ImageActivity;

class ImagePreviewItemClickListener
		implements View.OnClickListener {
	final PostContentActivity.PostAdapter adapter;
	final int position;

	ImagePreviewItemClickListener(PostContentActivity.PostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity, ImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// String.replace swaps every occurrence, not just the first; a URL without the marker is
		// passed unchanged.
		intent.putExtra("url", this.adapter.activity.items.get(this.position).imageUrl.replace("360_360", "origin"));
		this.adapter.activity.startActivity(intent);
	}
}
