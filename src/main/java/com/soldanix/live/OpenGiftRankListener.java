/*
 * Opens LiveGiftRankActivity on click from the live room activity, with no extras.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

class OpenGiftRankListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    OpenGiftRankListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LiveGiftRankActivity.class);
        activity.startActivity(intent);
    }

}
