/*
 * A click on the fragment's empty-state view asks the hosting activity to show tab 2, if a
 * listener is attached.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class CustomStockSwitchClickListener implements View.OnClickListener {
	final CustomStockFragment fragment;
	
	CustomStockSwitchClickListener(CustomStockFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.listener != null){
			fragment.listener.selectTab(2);
		}
	}
}
