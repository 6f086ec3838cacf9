/*
 * Handles the reply to a lookup by username: status "1" opens PwdRetakeDoActivity and closes this
 * screen, any other status shows the server message, and an empty reply shows a fixed failure
 * toast.
 */
package com.soldanix.other;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester.RequestCallback;

class PwdRetakeUsernameResponseCallback implements RequestCallback {
	final PwdRetakeUsernameActivity activity;
	PwdRetakeUsernameResponseCallback (PwdRetakeUsernameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		if (TextUtils.isEmpty (response))
			Toast.makeText (activity, "获取用户信息失败", Toast.LENGTH_SHORT).show ();
		else {
			String [] datas = response.split ("<\\|>");
			if (datas [0].equals ("1")) {
				Intent intent = new Intent(activity, PwdRetakeDoActivity.class);
				// The reply is passed whole and unsplit under the "res" extra.
				intent.putExtra("res", response);
				activity.startActivity(intent);
				activity.finish();
			} else
				ToastUtils.showShortToast (activity, datas [1]);
		}
		// Runs on every success path, including after startActivity and finish, so the progress
		// dialog is always closed when one exists.
		if (activity.progressDialog != null) activity.progressDialog.dismiss ();
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss ();
	}
}
