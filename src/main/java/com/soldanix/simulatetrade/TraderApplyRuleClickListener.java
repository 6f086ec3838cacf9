/*
 * Opens HelpActivity for the trader bonus rules, with ApiUrls.SHARE_URL as "urlid" and the page
 * title as "title".
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.other.HelpActivity;
import com.soldanix.simulatetrade.application.ApiUrls;

class TraderApplyRuleClickListener implements View.OnClickListener {
	final TraderApplyActivity activity;
	
	TraderApplyRuleClickListener(TraderApplyActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity, HelpActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("urlid", ApiUrls.SHARE_URL);
		bundle.putString("title", "操盘奖金规则");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
