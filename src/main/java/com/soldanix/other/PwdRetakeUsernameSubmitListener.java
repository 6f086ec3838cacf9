/*
 * Submit handler for the username recovery form: empty trimmed input gets a toast and focus,
 * otherwise the lookup is sent and progress shown.
 */
package com.soldanix.other;

import android.view.View;
import android.widget.Toast;

class PwdRetakeUsernameSubmitListener implements View.OnClickListener {
	final PwdRetakeUsernameActivity activity;
	PwdRetakeUsernameSubmitListener (PwdRetakeUsernameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v) {
		String username = activity.usernameInput.getText ().toString ().trim ();
		if (username.length () < 1) {
			Toast.makeText (activity, "请输入用户名", Toast.LENGTH_SHORT).show ();
			activity.usernameInput.requestFocus ();
		} else {
			activity.requestByName (username);
			activity.showProgress ();
		}
	}
}
