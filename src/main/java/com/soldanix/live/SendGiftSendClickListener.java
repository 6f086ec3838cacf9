/*
 * Validates a gift send and asks for confirmation: guests get a login prompt instead, the count is
 * parsed into the activity's multiplier, and a dialog states the liver name, count, gift and total
 * cost before SendGiftConfirmListener does the sending.
 */
package com.soldanix.live;

import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.AlertDialogBuilder;

class SendGiftSendClickListener implements View.OnClickListener {

	final SendGiftActivity activity;

	SendGiftSendClickListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DialogUtils.showGuestLoginPrompt(activity)) {
			return;
		}
		String numbers = activity.numberInput.getText().toString().trim();
		String message = activity.messageInput.getText().toString().trim();
		activity.multiplier = Utils.parseInt(numbers);

		// Zero or negative counts stop here with a toast and focus moves back to the number box.
		if (activity.multiplier <= 0) {
			Toast.makeText(activity, "送礼数量必须大于0", Toast.LENGTH_SHORT).show();
			activity.numberInput.requestFocus();
			return;
		}

		// Example: count 3 of a gift priced 10 shows a cost of 30; the typed message is handed on
		// to the confirm step, which reads the multiplier from the activity.
		new AlertDialogBuilder(activity).create().setTitle("提示")
				.setMessage("您将要送给" + activity.user.liverName + activity.multiplier + "个" + activity.gift.getName() + "，花费"
						+ (activity.multiplier * activity.gift.getPrice()) + "赢家币。")
				.setPositiveButton("确认", new SendGiftConfirmListener(this, message))
				.setNegativeButton("取消", null).show();
	}
}
