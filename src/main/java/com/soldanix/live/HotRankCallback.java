/*
 * Fills LiveHotRankActivity's rankList from a hot-rank response, turning each row into a
 * LiveRoomInfo. The response splits on "<|>" into status, message, total page count (index 2) and
 * rows from index 4 on. Each row splits on "<~>", and fields 1 to 8 are read. Unlike
 * GiftRankCallback, the adapter is notified only on a successful status.
 */
package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

class HotRankCallback implements NetworkRequester.RequestCallback {
    final LiveHotRankActivity activity;

    HotRankCallback(LiveHotRankActivity livehotrankactivity) {
        activity = livehotrankactivity;
    }

    @Override
    public void onSuccess(String data) {
        activity.onLoadFinished();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String result[] = data.split("<\\|>");
        if (result[0].equals("1")) {
            if (activity.page == 1) {
                activity.rankList.clear();
            }
            // Once the page just loaded equals the reported page count, load-more is turned off.
            // E.g. loading page 3 of 3 disables it, and page then becomes 4.
            if (activity.page == Utils.parseInt(result[2])) {
                activity.listView.setPullLoadEnable(false);
            }
            int i = 4;
            for (int len = result.length; i < len; i++) {
                String rowData[] = result[i].split("<\\~>");
                // Field 0 is not read; field 1 is the room id and field 2 the owner id.
                LiveRoomInfo roomInfo = new LiveRoomInfo();
                roomInfo.ownerId = Utils.parseInt(rowData[2]);
                roomInfo.roomId = Utils.parseInt(rowData[1]);
                roomInfo.roomName = rowData[3];
                roomInfo.avatarUrl = rowData[4];
                roomInfo.roomIntro = rowData[5];
                roomInfo.label = rowData[6];
                roomInfo.hotValue = Utils.parseInt(rowData[7]);
                roomInfo.notice = rowData[8];
                activity.rankList.add(roomInfo);
            }

            activity.page = activity.page + 1;
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortToast(activity, result[1]);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.onLoadFinished();
    }
}
