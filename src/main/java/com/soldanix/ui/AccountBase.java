/*
 * Reads the two balances stored in the user preferences and requests fresh amounts from the
 * server. loadCount hands this object and the context to QueryResultHandler, and subclasses
 * implement onAmountsUpdated as the update callback.
 */
package com.soldanix.ui;

import android.content.Context;

import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.SharedPrefs;

/**
 * 账户金额基类 —— 读取本地保存的金额，并从服务端加载最新数值。
 */
public abstract class AccountBase {

	/**
	 * 获取本地保存的 yjb 数值
	 */
	public float getAvailableCoins() {
		// Returns 0 when the "yjb" key has never been saved.
		return SharedPrefs.getInstance().getUserPrefs()
			.getFloat("yjb", 0.0f);
	}

	/**
	 * 获取本地保存的 djq 数值
	 */
	public float getFrozenCoins() {
		return SharedPrefs.getInstance().getUserPrefs()
			.getFloat("djq", 0.0f);
	}

	/**
	 * 从服务端加载账户金额，结果交由 QueryResultHandler 处理
	 */
	public void loadCount(Context context, NetworkRequester requester) {
		// The URL embeds the current profile's server uid, so a profile must already be loaded in
		// AccountManager before this call.
		String url = String.format(ApiUrls.FIN_0801_URL,
				AccountManager.getInstance().getProfile().getServerUid());
		requester.request(url, new QueryResultHandler(this, context));
	}

	/**
	 * 账户金额更新回调
	 */
	public abstract void onAmountsUpdated(float jq, float frozen);

}
