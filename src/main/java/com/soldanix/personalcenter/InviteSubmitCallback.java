/*
 * Handles the reply to an invite code submission. A status starting with "1" clears the
 * isShowInvite flag and hides the inv_input view, and every non-empty reply shows field 1 in a
 * confirm dialog.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.cf8.live.R;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class InviteSubmitCallback implements NetworkRequester.RequestCallback {
	private final InviteCodeSubmitListener myInviteCodeSubmitListener;

	InviteSubmitCallback(
			InviteCodeSubmitListener myInviteCodeSubmitListener) {
		this.myInviteCodeSubmitListener = myInviteCodeSubmitListener;
	}



	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(String resultString) {
		if (!TextUtils.isEmpty(resultString)) {
			String[] result = resultString.split("<\\|>");
			// Because this uses startsWith, statuses such as "10" also count as success.
			if (result[0].startsWith("1")) {
				myInviteCodeSubmitListener.activity.userManager.putUserData("isShowInvite", false);
				myInviteCodeSubmitListener.activity.findViewById(R.id.inv_input).setVisibility(View.GONE);
			}
			// The dialog also appears on failure, so field 1 carries the server's message in both
			// cases.
			new AlertDialogBuilder(
					myInviteCodeSubmitListener.activity)
					.create()
					.setCancelable(true)
					.setMessage(result[1])
					.setPositiveButton("确认", new DialogConfirmListener(this))
					.show();
		}
	}
}
