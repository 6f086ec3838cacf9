/*
 * Builds a LiveRoomInfo from a rank row, stores it on MyApplication and starts
 * LiveRoomTabActivity. REORDER_TO_FRONT moves an existing instance forward instead of stacking
 * another.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

/**
 * Opens the live room for the clicked row of LiveRankListFragment.
 */
class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final LiveRankListFragment fragment;

    RoomItemClickListener(LiveRankListFragment rankFragment) {
        fragment = rankFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        int i = pos - 1;
        try {
            if (i < fragment.items.size()) {
                String row[] = fragment.items.get(i);
                // Rows with fewer than 9 fields are ignored, since the room id is read from index
                // 8.
                if (row.length >= 9) {
                    LiveRoomInfo liveroominfo = new LiveRoomInfo();
                    // The field order differs from LiveListFragment rows: 2 is the name, 3 the
                    // intro, 7 the avatar, 1 the owner id and 8 the room id.
                    liveroominfo.roomName = row[2];
                    liveroominfo.avatarUrl = row[7];
                    liveroominfo.roomIntro = row[3];
                    liveroominfo.ownerId = Utils.parseInt(row[1]);
                    liveroominfo.roomId = Utils.parseInt(row[8]);
                    ((MyApplication)fragment.getHostActivity().getApplication()).setRoom(liveroominfo);
                    Intent intent = new Intent(fragment.getHostActivity(), com.soldanix.live.LiveRoomTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    fragment.startIntent(intent);
                }
            }
        } catch (Exception exception) {
            // Any failure while building or launching is only logged, and the click does nothing.
            exception.printStackTrace();
        }
    }
}
