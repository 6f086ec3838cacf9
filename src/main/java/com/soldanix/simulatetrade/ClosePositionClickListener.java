/*
 * Closes the ClosePositionActivity on any click by calling finish() on it, and holds no other
 * state.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class ClosePositionClickListener implements View.OnClickListener {
	final ClosePositionActivity activity;
	ClosePositionClickListener(ClosePositionActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}}
