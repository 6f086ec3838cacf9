/*
 * Starts a head-image change when an item in ChangeHeadimgActivity is tapped. It passes the tapped
 * position to selectPhoto and then shows the shared progress dialog, which ChangeHeadimgCallback
 * later closes.
 */
package com.soldanix.personalcenter;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.DialogUtils;

class HeadimgItemClickListener implements AdapterView.OnItemClickListener {

	final ChangeHeadimgActivity activity;

	HeadimgItemClickListener(ChangeHeadimgActivity changeHeadimgActivity) {
		activity = changeHeadimgActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		activity.selectPhoto(position);
		DialogUtils.showProgressDialog(activity, "正在提交，请稍后...");
	}
}
