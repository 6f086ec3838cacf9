/*
 * Checks the recharge amount typed in ChongzhiActivity. A whole number from 10 to 900 inclusive
 * opens PayActivity with it as the "price" extra and closes the entry screen. Other values only
 * show a toast.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.soldanix.simulatetrade.util.Utils;

class RechargeClickListener implements View.OnClickListener {

	final ChongzhiActivity activity;

	RechargeClickListener(ChongzhiActivity chongzhiActivity) {
		activity = chongzhiActivity;
	}

	@Override
	public void onClick(View v) {
		String amount = activity.amountEdit.getText().toString().trim();
		if (amount == null || amount.length() == 0) {
			Toast.makeText(activity, "请输入数值", 0).show();
		} else {
			int price;
			// Any exception thrown while parsing ends the click with an invalid-number toast.
			try {
				price = Utils.parseInt(amount);
			} catch (Exception e) {
				Toast.makeText(activity, "请输入正确数值", 0).show();
				return;
			}
			// 10 and 900 are accepted, while 9 or 901 get the range toast.
			if (price < 10 || price > 900) {
				Toast.makeText(activity, "充值金额10~900元", 0).show();
			} else {
				Intent intent = new Intent(activity, PayActivity.class);
				intent.putExtra("price", price);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
