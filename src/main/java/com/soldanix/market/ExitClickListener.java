/*
 * Closes the given activity by calling finish on it when the bound view is clicked.
 */
package com.soldanix.market;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	
	final QM_MainActivity activity;
	
	ExitClickListener(QM_MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
