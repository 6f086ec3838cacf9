/*
 * Finishes the ImageActivity when the touch image view reports a close.
 */
package com.soldanix.live;

import com.soldanix.widget.ImageViewTouch;

class ImageCloseListener implements ImageViewTouch.OnCloseListener {

	final ImageActivity activity;
	
	ImageCloseListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
