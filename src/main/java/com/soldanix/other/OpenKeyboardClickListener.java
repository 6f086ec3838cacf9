/*
 * Opens SmallKeyBoardActivity from the watch-list's empty view, where the user can enter a stock
 * to add.
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;

import com.soldanix.market.SmallKeyBoardActivity;

class OpenKeyboardClickListener implements View.OnClickListener {

	final CustomStockFragment fragment;

	OpenKeyboardClickListener(CustomStockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				SmallKeyBoardActivity.class);
		fragment.startActivity(intent);
	}

}
