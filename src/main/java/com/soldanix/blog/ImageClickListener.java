/*
 * Opens ImageActivity to show one image; the URL captured when the listener was made is passed as
 * the "url" extra.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;

import com.soldanix.live.ImageActivity;

class ImageClickListener implements View.OnClickListener{
	
	final BlogActivity activity;
	final String url;
	
	
	ImageClickListener(BlogActivity activity,String url){
		this.activity=activity;
		this.url=url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
