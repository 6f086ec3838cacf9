/*
 * Opens HistoryOpinionActivity for a tapped history row and passes the row along with the room's
 * avatar URL and name.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 历史意向列表项监听
 */
class HistoryLiveItemClickListener implements AdapterView.OnItemClickListener {
   
	final HistoryLiveActivity activity;
    
    HistoryLiveItemClickListener(HistoryLiveActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
            long rowId) {
		Intent intent = new Intent(activity, HistoryOpinionActivity.class);
		// Positions run one ahead of historyRows, so position 1 reads the first row; "data"
		// carries that row's whole field array.
		String[] data = activity.historyRows.get(index - 1);
		intent.putExtra("data", data);
		intent.putExtra("txurl", activity.roomInfo.avatarUrl);
		intent.putExtra("name", activity.roomInfo.roomName);
		activity.startActivity(intent);
    }
}
