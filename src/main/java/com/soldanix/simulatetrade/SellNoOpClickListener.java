/*
 * Click listener with an empty body, so clicks on any view it is set on have no effect.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class SellNoOpClickListener implements View.OnClickListener {
	final SellActivity activity;
	
	SellNoOpClickListener(SellActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
