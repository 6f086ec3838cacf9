/*
 * Starts IntegralDetailActivity from MyInvitationActivity when its view is clicked, passing no
 * extras; the activity serves as both the context and the starter.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

class OpenIntegralDetailListener implements View.OnClickListener {

	final MyInvitationActivity activity;

	public OpenIntegralDetailListener(MyInvitationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, IntegralDetailActivity.class));
	}

}
