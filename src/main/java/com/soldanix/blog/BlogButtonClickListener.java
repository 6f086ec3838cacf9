/*
 * Shows the BlogActivity face dialog on click; it keeps only a reference to the activity.
 */
package com.soldanix.blog;

import android.view.View;

class BlogButtonClickListener implements View.OnClickListener {
	
	final BlogActivity activity;

	BlogButtonClickListener(BlogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showFaceDialog();
	}
}
