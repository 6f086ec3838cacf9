/*
 * Click handler for the login screen that builds a new UpdateManager from the URL fixed at
 * construction and starts it on every click.
 */
package com.soldanix.other;

import android.view.View;

import com.soldanix.simulatetrade.application.UpdateManager;

class LoginLinkClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final String url;
	LoginLinkClickListener (LoginActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		UpdateManager manager = new UpdateManager (activity, url);
		manager.startUpdate ();
	}
}
