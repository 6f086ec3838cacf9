/*
 * Opens a live room when a row of the liver list is tapped: the row's string fields are copied
 * into a LiveRoomInfo, which is stored on the application object before LiveRoomTabActivity is
 * started with no extras, so the room reaches the next screen through the application and not
 * through the intent.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

class LiverListItemClickListener implements AdapterView.OnItemClickListener {

	final LiverListActivity activity;

	LiverListItemClickListener(LiverListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Position 0 is never treated as a data row and rows are read at pos - 1, so tapping
		// position 3 reads liverList entry 2.
		if (pos - 1 >= 0) {
			String li[] = activity.liverList.get(pos - 1);
			LiveRoomInfo room = new LiveRoomInfo();
			// Row fields used: 1 room name, 2 liver name, 4 live state, 5 room id, 6 liver id.
			room.roomId = Utils.parseInt(li[5]);
			room.ownerId = Utils.parseInt(li[6]);
			room.liverName = li[2];
			room.roomName = li[1];
			room.liveState = Utils.parseInt(li[4]);

			// The room must be set before startActivity, since the intent carries no room data.
			MyApplication app = (MyApplication) activity.getApplication();
			app.setRoom(room);

			Intent intent = new Intent(activity, LiveRoomTabActivity.class);
			activity.startActivity(intent);
		}
	}

}
