/*
 * Opens HelpActivity with a fixed help page address in the "urlid" extra, clearing activities
 * above an existing instance of it.
 */
package com.soldanix.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
	
	final FAQActivity activity;
	
	HelpClickListener(FAQActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HelpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlid", "http://i.site.example/help/");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
