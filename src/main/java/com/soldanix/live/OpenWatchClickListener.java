/*
 * Moves from CBGDingyueActivity to WatchCBGActivity for the same entry, passing cbgId under
 * "cbgid", and then finishes the current screen.
 */
package com.soldanix.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenWatchClickListener implements View.OnClickListener {

	final CBGDingyueActivity activity;
	
	OpenWatchClickListener(CBGDingyueActivity watchCBGActivity) {
		this.activity = watchCBGActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WatchCBGActivity.class);
		Bundle b = new Bundle();
		b.putInt("cbgid", activity.cbgId);
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// 清除顶上本界面前面打开的界面
		activity.startActivity(intent);
		// Finishing removes this screen, so going back from the watch screen does not return here.
		activity.finish();
	}

}
