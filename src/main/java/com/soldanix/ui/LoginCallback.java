/*
 * Every result is read from the LoginTask's own fields, so parseResponse must run first in
 * onSuccess to fill them.
 */
package com.soldanix.ui;

import android.content.Intent;

import com.soldanix.data.AccountManager;

/**
 * 登录请求回调
 * - 成功时：交给 LoginTask.parseResponse 解析响应数据
 * - 成功时：更新 AccountManager（保存账号、密码和 userId）
 * - 成功时：广播登录成功事件
 * - 之后：若设置了监听器，回调登录结果
 * - 失败时：发送错误回调
 */
class LoginCallback implements NetworkRequester.RequestCallback {

	final LoginTask login;

	LoginCallback(LoginTask login) {
		this.login = login;
	}

	@Override
	public void onSuccess(String response) {
		// 1. 解析响应数据
		boolean success = login.parseResponse(response);
		// Saving and the broadcast happen only on success, but the listener below is told in both
		// cases, with the error fields filled on failure.
		if (success) {
			// 2. 保存账号信息到 AccountManager
			AccountManager.getInstance().saveLogin(
					login.username, login.password, login.userId);
			// 3. 广播登录成功事件
			login.context.sendBroadcast(
					new Intent("com.soldanix.push.MiPushMessageReceiver.Action_RegisterOK"));
		}
		// 4. 回调登录结果
		if (login.listener != null)
			login.listener.onLoginResult(success, login.userId, login.updateAvailable,
					login.errorMessage, login.errorCode,
					login.showInvite, login.updateMessage, login.updateUrl);
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		// With no listener set, a request failure goes unreported.
		if (login.listener != null)
			login.listener.onLoginError();
	}
}
