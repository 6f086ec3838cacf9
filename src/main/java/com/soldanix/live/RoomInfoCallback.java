package com.soldanix.live;

import android.text.TextUtils;

import com.soldanix.data.AccountManager;
import com.soldanix.ui.NetworkRequester;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.Utils;

class RoomInfoCallback implements NetworkRequester.RequestCallback {
	final LiveRoomTabActivity activity;

	RoomInfoCallback(LiveRoomTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		if (!TextUtils.isEmpty(response)) {
			// fields of the room are separated by "~"
			String[] datas = response.split("~");
			activity.room.roomId = Utils.parseInt(datas[0]);
			activity.room.roomName = datas[2];
			activity.room.roomIntro = datas[3];
			activity.room.liveState = Utils.parseInt(datas[14]);
			activity.room.supportCount = Utils.parseInt(datas[15]);
			activity.room.followed = datas[8].equals("1");
			activity.room.code = datas[9];
			activity.room.ownerId = Utils.parseInt(datas[10]);
			activity.room.supported = datas[11].equals("1");
			activity.room.role = Utils.parseInt(datas[12]);
			activity.room.roomLevel = Utils.parseInt(datas[13]);
			// Guests never count as having supported, whatever field 11 says.
			if (AccountManager.getInstance().getProfile().hasDefaultUid())
				activity.room.supported = false;

			((MyApplication) activity.getApplication()).setRoom(activity.room);
			activity.buildPopup();
			activity.initTabs();
			// chatFragment can be null here, so its info is refreshed only when it exists; the tab
			// switcher's transaction runs first, so the fragment is attached and has its views.
			if (activity.chatFragment != null) {
				activity.getSupportFragmentManager().executePendingTransactions();
				activity.chatFragment.updateInfo();
			}
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
	}
}
