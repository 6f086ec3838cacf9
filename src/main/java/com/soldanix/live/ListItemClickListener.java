/*
 * Opens the detail screen for a tapped LiveListFragment row, choosing the target from the
 * fragment's mode. Mode 0 rows become a UserAccount passed as the "user" extra to
 * UserHomeActivity. Mode 1 rows become a LiveRoomInfo handed to LiveRoomTabActivity through the
 * application object. Any other mode does nothing.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final LiveListFragment fragment;

    ListItemClickListener(LiveListFragment livelistfragment) {
        fragment = livelistfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The list position is one ahead of the items index, so position 0 is ignored and position
        // 1 reads items.get(0).
        int i = pos - 1;
        if (i >= 0) {
            String curItem[] = fragment.items.get(i);
            if (fragment.mode == 0) {
                // User row fields: 1 is the server uid, 2 the nickname and 3 the photo URL. Field
                // 0 is not used here.
                UserAccount account = new UserAccount();
                account.nickName = curItem[2];
                account.serverUid = Utils.parseInt(curItem[1]);
                account.photoUrl = curItem[3];
                Intent intent = new Intent(fragment.getHostActivity(), UserHomeActivity.class);
                intent.putExtra("user", account);
                fragment.startIntent(intent);
            } else if (fragment.mode == 1) {
                // Room row fields: 0 room id, 1 host id, 2 name, 3 avatar, 4 intro (the host id is
                // what FollowClickListener unfollows). The room goes through the application object.
                LiveRoomInfo liveroominfo = new LiveRoomInfo();
                liveroominfo.ownerId = Utils.parseInt(curItem[1]);
                liveroominfo.roomName = curItem[2];
                liveroominfo.roomId = Utils.parseInt(curItem[0]);
                liveroominfo.avatarUrl = curItem[3];
                liveroominfo.roomIntro = curItem[4];
                ((MyApplication)fragment.getHostActivity().getApplication()).setRoom(liveroominfo);
                Intent intent = new Intent(fragment.getHostActivity(), com.soldanix.live.LiveRoomTabActivity.class);
                fragment.startIntent(intent);
            }
        }
    }
}
