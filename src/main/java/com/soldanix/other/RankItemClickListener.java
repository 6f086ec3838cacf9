/*
 * Opens a user's home screen when a rank row is tapped, building a UserAccount from that row's
 * split fields and passing it as the "user" extra.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.UserHomeActivity;
import com.soldanix.simulatetrade.util.Utils;

class RankItemClickListener implements AdapterView.OnItemClickListener {
	final RankListFragment fragment;

	RankItemClickListener(RankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

			Intent intent = new Intent(fragment.getActivity(), UserHomeActivity.class);
			UserAccount account = new UserAccount();
			// List positions run one ahead of rankItems indices, so position 1 reads rankItems[0].
			// Field 1 feeds serverUid, field 0 serverAid and field 2 nickName.
			account.serverUid = Utils.parseInt(fragment.rankItems.get(position - 1)[1]);
			account.serverAid = Utils.parseInt(fragment.rankItems.get(position - 1)[0]);
			account.nickName = fragment.rankItems.get(position - 1)[2];
			intent.putExtra("user", account);

			fragment.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
