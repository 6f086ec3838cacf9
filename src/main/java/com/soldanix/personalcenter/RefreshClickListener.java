/*
 * Calls MyInvitationActivity.showInputDialog when clicked; it reloads no data itself.
 */
package com.soldanix.personalcenter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final MyInvitationActivity activity;

	public RefreshClickListener(MyInvitationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showInputDialog();
	}

}
