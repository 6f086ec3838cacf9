/*
 * Clears the given EditText when clicked; the activity reference is stored, but only the input
 * field is changed.
 */
package com.soldanix.personalcenter;

import android.view.View;
import android.widget.EditText;

class ClearInputListener implements View.OnClickListener {

	final MyInvitationActivity activity;
	final EditText input;
 

	public ClearInputListener(MyInvitationActivity activity, EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		input.setText("");
	}

}
