/*
 * Enters a live room picked from the list. On click it builds a LiveRoomInfo from the row's split
 * fields: index 1 is the name, 2 the avatar URL, 3 the owner id and 4 the room id; index 0 is not
 * read. It stores the result as the application's current room and starts LiveRoomTabActivity.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

class OpenRoomClickListener implements View.OnClickListener {
	final LiveRoomActivity activity;
	final String[] parts;

	OpenRoomClickListener(LiveRoomActivity activity, String[] parts) {
		this.activity = activity;
		this.parts = parts;
	}

	@Override
	public void onClick(View v) {
		LiveRoomInfo room = new LiveRoomInfo();
		room.roomName = parts[1];
		room.avatarUrl = parts[2];
		room.ownerId = Utils.parseInt(parts[3]);
		room.roomId = Utils.parseInt(parts[4]);
		((MyApplication) activity.getApplication()).setRoom(room);
		activity.startActivity(new Intent(activity, LiveRoomTabActivity.class));
	}
}
