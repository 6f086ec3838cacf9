/*
 * Submits the invite code typed into the dialog's EditText for the current user, then closes the
 * dialog. InviteSubmitCallback handles the reply and reaches the activity back through this
 * listener's fields.
 */
package com.soldanix.personalcenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class InviteCodeSubmitListener implements View.OnClickListener {
	final MyInvitationActivity activity;
	final EditText input;
	final Dialog dialog;

	InviteCodeSubmitListener(MyInvitationActivity activity, EditText input,
			Dialog dialog) {
		super();
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		String code = input.getText().toString().trim();
		// Blank or whitespace-only input only shows a toast and leaves the dialog open.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showShortToast(activity, "请输入邀请码");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("code", code);
			String url = String.format(ApiUrls.USER_0724_URL, AccountManager
					.getInstance().getProfile().getServerUid());
			activity.getLoadingHelper().requestWithParams(params, url,
					new InviteSubmitCallback(this));

			// The dialog closes as soon as the request is issued, before any reply arrives.
			dialog.dismiss();
		}

	}
}
