/*
 * Shows the scrip-question form with a header title and header button text, and turns the recharge
 * text into an underlined link that opens SendScripRechargeListener. customBtn only passes the
 * header button tap on to the base class.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.BaseActivity;

public class SendScripActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_scrip);
		setHeadButtonText("\u53d1\u9001");
		setHeadTitle("\u53d1\u9001\u7eb8\u6761\u63d0\u95ee");
		TextView chongzhi = (TextView)findViewById(R.id.ss_chongzhi);
		// The link text is underlined through HTML, and a tap goes to SendScripRechargeListener.
		chongzhi.setText(Html.fromHtml("<u>\u5145\u503c\u8d62\u5bb6\u5e01</u>"));
		chongzhi.setOnClickListener(new SendScripRechargeListener(this));
	}
	
	@Override
	public void customBtn(View btn) {
		super.customBtn(btn);
	}
}
