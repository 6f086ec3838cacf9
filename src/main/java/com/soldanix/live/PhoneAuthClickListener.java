/*
 * Handles the confirm button of the unverified-phone dialog: it reaches the fragment through the
 * callback's owner and starts ApprovePhoneActivity from it.
 */
package com.soldanix.live;

import android.content.DialogInterface;
import android.content.Intent;

import com.soldanix.personalcenter.ApprovePhoneActivity;

class PhoneAuthClickListener implements DialogInterface.OnClickListener {
	
	final PhoneAuthLoadCallback owner;
	
	PhoneAuthClickListener(PhoneAuthLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.startActivity(new Intent(
				owner.owner.getActivity(), ApprovePhoneActivity.class));
	}
	
}
