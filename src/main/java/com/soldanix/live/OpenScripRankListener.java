/*
 * Opens LiveScripRankActivity on click from the live room activity, with no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenScripRankListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    OpenScripRankListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LiveScripRankActivity.class);
        activity.startActivity(intent);
    }

}
