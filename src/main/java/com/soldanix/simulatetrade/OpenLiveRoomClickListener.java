/*
 * Opens the live room tab screen for a room built from a split record. Field 1 becomes the room
 * id, the home page's user becomes the owner, and the constructor's type becomes the live state.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

/**
 * 直播跳转点击
 */
class OpenLiveRoomClickListener implements View.OnClickListener{

    final UserHomeActivity activity;
    final String[] sm;
    final int roomType;

    OpenLiveRoomClickListener(UserHomeActivity activity, String[] parts, int type) {
        this.activity = activity;
        sm = parts;
        roomType = type;
    }

    @Override
    public void onClick(View v) {

        LiveRoomInfo room = new LiveRoomInfo();
        room.roomId = Utils.parseInt(sm[1]);
        room.ownerId = activity.user.serverUid;
        room.liveState = roomType;

        ((MyApplication)activity.getApplication()).setRoom(room);
        // The room reaches the new screen through the application object rather than the intent,
        // so setRoom has to run before the screen is started.
        Intent intent = new Intent(activity, LiveRoomTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
