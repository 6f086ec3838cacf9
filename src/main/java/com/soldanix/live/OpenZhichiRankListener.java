/*
 * Opens LiveZhichiRankActivity on click from the live room activity; like the other rank
 * listeners, it passes no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenZhichiRankListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    OpenZhichiRankListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LiveZhichiRankActivity.class);
        activity.startActivity(intent);
    }

}
