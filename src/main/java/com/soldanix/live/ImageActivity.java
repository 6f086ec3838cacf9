/*
 * Shows the image at the "url" extra in a zoomable view fitted to the screen, with loading handled
 * by ImageLoadListener. A single tap goes to ImageCloseListener. onDestroy recycles the bitmap
 * field if it holds a bitmap.
 */
package com.soldanix.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cf8.live.R;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.widget.ImageViewTouch;
import com.soldanix.widget.zoom.ZoomImageViewBase;

public class ImageActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		final ImageViewTouch imageView = (ImageViewTouch) findViewById(R.id.imamge_pic);
		String imageUrl = getIntent().getStringExtra("url");
		LogUtil.debug("ImageActivity", imageUrl);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadListener(this, imageView));
		
		imageView.setDisplayType(ZoomImageViewBase.DisplayType.FIT_TO_SCREEN);
		imageView.setSingleTapListener(new ImageCloseListener(this));
	}

	
	protected Bitmap bitmap;
	
	@Override
	protected void onDestroy() {
		// The recycle happens before super.onDestroy, and only when a bitmap was stored.
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
	
}
