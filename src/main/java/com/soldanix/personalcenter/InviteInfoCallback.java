/*
 * Handles the invite info reply for MyInvitationActivity. It dismisses the progress dialog; on
 * success it stores and shows the invite code and state text, and on status -4 it asks the user to
 * bind a phone first.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class InviteInfoCallback implements NetworkRequester.RequestCallback {
	final MyInvitationActivity activity;

	InviteInfoCallback(MyInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		DialogUtils.dismissProgressDialog();
	}

	@Override
	public void onSuccess(String resultString) {
		DialogUtils.dismissProgressDialog();
		
		if (!TextUtils.isEmpty(resultString)) {
			String[] result = resultString.split("<\\|>");
			if (result[0].equals("1")) {
				// Field 2 is the invite code; it is kept on the activity, where the share and QR
				// listeners read it, and saved under "invitecode". Field 3 goes to stateView.
				activity.inviteCode = result[2];
				activity.userManager.putUserData("invitecode", activity.inviteCode);
				activity.codeView.setText("邀请码："+activity.inviteCode);
				activity.stateView.setText(result[3]);
			}else if(result[0].equals("-4")){
				// Status -4 opens a dialog whose bind button starts ApprovePhoneActivity through
				// BindPhoneClickListener.
				new AlertDialogBuilder(activity).create()
						.setTitle("提示").setMessage("邀请好友需绑定手机号")
						.setPositiveButton("绑定", new BindPhoneClickListener(this))
						.setNegativeButton("取消", null)
						.show();
			} else {
				// Any other status shows field 1 as a toast.
				ToastUtils.showShortToast(activity, result[1]);
			}
		}
	}
}
