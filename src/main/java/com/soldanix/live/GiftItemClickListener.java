/*
 * Opens SendGiftActivity for the tapped gift and hands the Gift object over in the "gift" extra.
 */
package com.soldanix.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.DialogUtils;


class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final GiftFragment fragment; 
	
	GiftItemClickListener(GiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		// When showGuestLoginPrompt returns true, the click stops here and no send screen opens.
		if (DialogUtils.showGuestLoginPrompt(fragment.getActivity())) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), SendGiftActivity.class);
		intent.putExtra("gift", fragment.gifts.get(pos));
		fragment.startActivity(intent);
	}

}
