/*
 * Click handler on the settings screen that builds a new UpdateManager from the URL path fixed at
 * construction and starts it on every click.
 */
package com.soldanix.other;

import android.view.View;

import com.soldanix.simulatetrade.application.UpdateManager;

class SettingOpenLinkListener implements View.OnClickListener {
      final String urlPath;
      final SettingActivity activity;
      SettingOpenLinkListener (SettingActivity activity, String urlPath) {
      	this.activity = activity;
      	this.urlPath = urlPath;
      }
      @Override
      public void onClick (View v) {
		UpdateManager manager = new UpdateManager (activity, urlPath);
		manager.startUpdate ();
      }
};
