/*
 * Closes the CBGDingyueActivity it was built with when the bound view is clicked.
 */
package com.soldanix.live;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CBGDingyueActivity activity;
	
	CloseClickListener(CBGDingyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
