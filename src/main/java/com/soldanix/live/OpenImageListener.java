/*
 * Opens ImageActivity for a message picture: on click it passes the stored message's author URL as
 * the "url" extra and brings an existing ImageActivity to the front.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenImageListener implements View.OnClickListener {
	
	final LiveMessageAdapter adapter;
	final int position;

	OpenImageListener(LiveMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("url", adapter.messages.get(position).author);
		adapter.context.startActivity(intent);
	}

}
