/*
 * Positive-button handler for the unverified-phone dialog that ReplyResponseListener shows; a
 * click opens ApprovePhoneActivity from that listener's reply screen, whichever button index
 * arrives.
 */
package com.soldanix.live;

import android.content.DialogInterface;
import android.content.Intent;

import com.soldanix.personalcenter.ApprovePhoneActivity;

class ApprovePhoneDialogListener implements DialogInterface.OnClickListener {

	final ReplyResponseListener listener;
	
	ApprovePhoneDialogListener(ReplyResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.startActivity(new Intent(listener.activity,
				ApprovePhoneActivity.class));
	}

}
