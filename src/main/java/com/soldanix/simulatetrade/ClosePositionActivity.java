/*
 * Screen for resetting the simulated-trading funds. The confirm and cancel buttons each get a
 * listener that holds this activity. submitClosePosition sends the reset request for the signed-in
 * profile. showDialog shows a one-button prompt whose confirm listener also holds this activity.
 */
package com.soldanix.simulatetrade;

import android.os.Bundle;
import android.widget.Button;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.ui.AlertDialogBuilder;

/**
 * @description: 资金重置
 */
public class ClosePositionActivity extends BaseActivity {
	
	protected Object lock = new Object();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_position);
		initViews();
	}

	private void initViews() {
		setHeadTitle("资金重置");
		Button confirm = (Button) findViewById(R.id.c_ok);
		Button cancel = (Button) findViewById(R.id.c_cancel);
		confirm.setOnClickListener(new ClosePositionRefreshClickListener(this));
		cancel.setOnClickListener(new ClosePositionFinishClickListener(this));
	}


	

	final void submitClosePosition(){
		// Fills the two placeholders of DEAL_INIT_MONEY_URL in order: server uid first, then
		// server aid, both read from the current profile.
		String url = String.format(ApiUrls.DEAL_INIT_MONEY_URL,
				AccountManager.getInstance().getProfile().getServerUid(), AccountManager.getInstance().getProfile().getServerAid());
		getLoadingHelper().request(url, new ClosePositionResultCallback(this));
	}


	void showDialog(String msg) {
		new AlertDialogBuilder(this).create().setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确认", new ClosePositionClickListener(this))
				.show();
	}
}
