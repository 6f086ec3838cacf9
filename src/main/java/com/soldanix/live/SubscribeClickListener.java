/*
 * Asks for confirmation before subscribing. When showGuestLoginPrompt returns false, a dialog
 * names the activity's cbgName; its confirm button hands over to DingyueClickListener, and cancel
 * just closes it.
 */
package com.soldanix.live;

import android.view.View;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;

class SubscribeClickListener implements View.OnClickListener {
	
	final CBGDingyueActivity activity;

	SubscribeClickListener(CBGDingyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!DialogUtils.showGuestLoginPrompt(activity)) {
			new AlertDialogBuilder(activity).create()
		    .setTitle("提示").setMessage(
		    		"您即将订阅《" + activity.cbgName + "》")
			.setPositiveButton("确定", new DingyueClickListener(this))
			.setNegativeButton("取消", null).show();
		}
	}

}
