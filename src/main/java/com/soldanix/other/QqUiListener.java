/*
 * QQ SDK UI listener that only logs the completed response text through LogUtil; onError and
 * onCancel do nothing, and onComplete needs a non-null response.
 */
package com.soldanix.other;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.soldanix.simulatetrade.util.LogUtil;

class QqUiListener implements IUiListener {
	final com.soldanix.other.LoginActivity.QqLoginListener owner;
	QqUiListener (com.soldanix.other.LoginActivity.QqLoginListener owner) {
		this.owner = owner;
	}
    @Override
    public void onComplete(Object response) {
    	LogUtil.log (response.toString());
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
