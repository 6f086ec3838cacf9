/*
 * Reacts to the image load in ImageActivity: the imamge_bar view is hidden when loading completes
 * or fails, and a failed load shows the no_img drawable in the touch view instead.
 */
package com.soldanix.live;

import android.graphics.Bitmap;
import android.view.View;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.widget.ImageViewTouch;

class ImageLoadListener implements ImageLoader.ImageLoadingListener {

	final ImageActivity activity;
	final ImageViewTouch touch;
	
	ImageLoadListener(ImageActivity activity, ImageViewTouch touch) {
		this.activity = activity;
		this.touch = touch;
	}

	@Override
	public void onLoadingStarted(String url, View view) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1) {
		activity.findViewById(R.id.imamge_bar).setVisibility(View.GONE);
		touch.setImageResource(R.drawable.no_img);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		activity.findViewById(R.id.imamge_bar).setVisibility(View.GONE);
	}

}
