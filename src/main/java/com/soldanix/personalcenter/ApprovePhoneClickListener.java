/*
 * Handles a tap on ApprovePhoneActivity's send-code control. Input that fails the phone check gets
 * a toast. Otherwise the control is disabled, the activity's countdown is set to 120, an SMS code
 * is requested for the number and a CountdownTask is started.
 */
package com.soldanix.personalcenter;

import android.view.View;
import android.widget.Toast;

class ApprovePhoneClickListener implements View.OnClickListener {

	final ApprovePhoneActivity owner;

	ApprovePhoneClickListener(ApprovePhoneActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// While the form is hidden the phone stays empty, so the length check fails and only the
		// toast appears.
		String phone = "";
		if (owner.formLayout.getVisibility() == View.VISIBLE) {
			phone = owner.phoneEdit.getText().toString().trim();
		}
		if (phone.length() < 11) {
			Toast.makeText(owner, "\u624B\u673A\u53F7\u9519\u8BEF", Toast.LENGTH_SHORT)
					.show();
		} else {
			owner.sendCodeView.setClickable(false);
			owner.countdown = 120;
			owner.sendSmsCode(phone);
			new CountdownTask(this).execute();
		}
	}
}
