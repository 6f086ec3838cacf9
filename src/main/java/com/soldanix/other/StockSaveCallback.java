/*
 * Handles the server's reply to a watch-list upload from CustomStockManager.syncToServer, always
 * dismissing the progress dialog first. An empty reply or a leading "1" field counts as success
 * and calls onSyncDone. Any other reply shows field 1 in an alert dialog, and the screen stays
 * open.
 */
package com.soldanix.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.AlertDialogBuilder;
import com.soldanix.ui.NetworkRequester;

class StockSaveCallback implements NetworkRequester.RequestCallback {

	final CustomStockManager manager;

	StockSaveCallback(CustomStockManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String content) {
		DialogUtils.dismissProgressDialog();
		if (TextUtils.isEmpty(content)) {
			if (manager.listener != null) {
				manager.listener.onSyncDone();
			}
		} else {
			String[] strings = content.split("<\\|>");
			if (strings[0].equals("1")) {
				if (manager.listener != null) {
					manager.listener.onSyncDone();
				}
			} else {
				// The dialog's OK button has no listener, so it only closes the alert.
				new AlertDialogBuilder(manager.context)
						.create()
						.setTitle("提示")
						.setMessage(strings[1])
						.setPositiveButton("确认", null)
						.show();
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		// Network errors only hide the dialog; onSyncDone is not called and the user stays on the
		// edit screen.
		DialogUtils.dismissProgressDialog();
	}

}
