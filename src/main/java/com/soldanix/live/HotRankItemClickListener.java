/*
 * Opens LiveRoomTabActivity for the clicked hot-rank row, passing the LiveRoomInfo through
 * MyApplication.setRoom rather than through the intent.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.MyApplication;

class HotRankItemClickListener implements AdapterView.OnItemClickListener {
    final LiveHotRankActivity activity;

    HotRankItemClickListener(LiveHotRankActivity livehotrankactivity) {
        activity = livehotrankactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is skipped and position n maps to rankList index n-1, so row 1 opens
        // rankList.get(0).
        if (pos - 1 >= 0) {
            try {
                ((MyApplication)activity.getApplication()).setRoom(activity.rankList.get(pos - 1));
                Intent intent = new Intent(activity, com.soldanix.live.LiveRoomTabActivity.class);
                // If LiveRoomTabActivity is already in the task, CLEAR_TOP closes the activities
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
