/*
 * Opens UserHomeActivity for the tapped ranking row, passing a UserAccount built from that row as
 * the "user" extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.util.Utils;

class TraderRankItemClickListener implements AdapterView.OnItemClickListener {
	final TraderRankActivity activity;
	
	TraderRankItemClickListener(TraderRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, UserHomeActivity.class);
		try {
			UserAccount account = new UserAccount();
			// The row position minus one indexes rankItems; fields 1, 2 and 3 give the user id,
			// account id and nickname. Any exception, such as an out-of-range index, is printed
			// and nothing opens.
			account.serverUid = Utils
					.parseInt(activity.rankItems.get(position - 1)[1]);
			account.nickName = activity.rankItems.get(position - 1)[3];
			account.serverAid = Utils
					.parseInt((activity.rankItems.get(position - 1)[2]));
			account.isMaster = true;
			intent.putExtra("user", account);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
