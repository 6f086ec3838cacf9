/*
 * Decides what the apply button does from the activity's application state. When
 * showGuestLoginPrompt returns true, nothing more happens. State 5 opens the second form with the
 * account, real name and QQ number and closes this screen. Any other state shows its tip in a
 * dialog.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;

class TraderApplySubmitClickListener implements View.OnClickListener {
	final TraderApplyActivity activity;
	
	TraderApplySubmitClickListener(TraderApplyActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!DialogUtils.showGuestLoginPrompt(activity)) {
			// Only state 5 moves on to the second form. Any other state shows
			// stateTips[applyState], so that array must cover every such state.
			if (activity.applyState != 5) {
				new AlertDialogBuilder(activity).create()
						.setTitle("提示")
						.setMessage(
								activity.stateTips[activity.applyState])
						.setPositiveButton("确认", null).show();
			} else {
				Intent intent = new Intent(activity,
						TraderApplyActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putString("phone", activity.account);
				bundle.putString("name", activity.realName);
				bundle.putString("qq", activity.qqNumber);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
