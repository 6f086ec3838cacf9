/*
 * Opens the screen for a tapped follow-list row, chosen by the activity's type. Type 0 opens a
 * user home page built from the row's uid, name and optional photo. Type 1 stores a live room
 * built from the row on the application object and opens the room screen. Any other type does
 * nothing.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

class FollowListItemClickListener implements AdapterView.OnItemClickListener {
    final FollowListActivity activity;

    FollowListItemClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions are one ahead of items, so position 0 is ignored and, for example,
        // position 3 reads items[2].
        int afterPosition = position - 1;
        if (afterPosition < 0)
            return;
        String[] data = activity.items.get(afterPosition);
        if (activity.type == 0) {
            UserAccount user = new UserAccount();
            user.nickName = data[2];
            user.serverUid = Utils.parseInt(data[1]);
            // The photo URL is optional for users; a row with only three fields leaves it unset.
            if (data.length > 3)
                user.photoUrl = data[3];
            Intent intent = new Intent(activity, UserHomeActivity.class);
            intent.putExtra("user", user);
            activity.startActivity(intent);
        } else if (activity.type == 1) {
            LiveRoomInfo room = new LiveRoomInfo();
            room.roomId = Utils.parseInt(data[0]);
            room.roomName = data[2];
            room.ownerId = Utils.parseInt(data[1]);
            // Room rows must have five fields. FollowListLoadCallback keeps a row for type 1 only
            // if it has more than four fields.
            room.avatarUrl = data[3];
            room.roomIntro = data[4];
            MyApplication application = (MyApplication) activity.getApplication();
            // The room is handed over through the application object, so LiveRoomTabActivity is
            // started without extras.
            application.setRoom(room);
            Intent intent = new Intent(activity, LiveRoomTabActivity.class);
            activity.startActivity(intent);
        }
    }
}
