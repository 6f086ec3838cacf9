/*
 * Opens ImageActivity on the current post's image with "360_360" in the URL swapped for "origin",
 * so ".../360_360/a.jpg" becomes ".../origin/a.jpg".
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

import com.soldanix.live.ImageActivity;

class ImagePreviewClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	ImagePreviewClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.owner, ImageActivity.class);
		// If an ImageActivity is already in the task, CLEAR_TOP finishes the activities above it
		// instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("url", this.owner.currentItem.imageUrl.replace("360_360", "origin"));
		this.owner.startActivity(intent);
	}
}
