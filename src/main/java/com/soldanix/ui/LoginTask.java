/*
 * Performs one login per instance: the constructor sends the encrypted name and password with
 * client details, and LoginCallback later feeds the reply to parseResponse. Parsing fills the
 * package-private result fields that the callback passes to the listener. It also rewrites shared
 * quote and file-server URLs with hosts taken from the reply. The request starts inside the
 * constructor, so the listener is set through setListener afterwards and is read only when the
 * reply arrives.
 */
package com.soldanix.ui;

import android.app.Activity;
import android.content.Context;

import com.market.quote.common.ServerUrls;
import com.soldanix.data.StartupHelper;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.AppInfo;
import com.soldanix.simulatetrade.util.AesCipher;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginTask {

	/**
	 * onLoginError covers request failures; onLoginResult covers every reply that reached parsing.
	 */
	public interface LoginListener {
		public void onLoginError();
		public void onLoginResult(boolean success,
							int userId,
							boolean updateAvailable,
							String errorMessage,
							int errorCode,
							boolean showInvite,
							String updateMessage,
							String updateUrl);
	}

	String username;// 用户名
	String password;// 密码

	String updateMessage;// 登录后返回的更新说明
	int userId = -1;// 登录后返回的userId，-1 表示未登录
	String updateUrl;
	Context context;
	String errorMessage;
	/**
	 * Stays -1 unless the server returns a failure code.
	 */
	int errorCode = -1;
	/**
	 * Holds the outcome of parseResponse; an empty reply leaves it at its initial false.
	 */
	private boolean success;
	boolean updateAvailable;
	boolean showInvite;
	LoginListener listener;

	public LoginListener getListener() {
		return listener;
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	public int getUserId() {
		return userId;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public LoginTask(Context context, String username, String password) {
		this.context = context;
		this.updateMessage = null;
		this.userId = -1;
		this.username = username;
		this.password = password;
		errorMessage = null;
		updateUrl = null;
		doLogin();
	}

	protected void doLogin() {
		String usernameEn = username;
		String passwordEn = password;
		try{
			usernameEn = new AesCipher().encrypt(username);
			passwordEn = new AesCipher().encrypt(password);
		} catch (Exception ex){
			// 加密失败时两者都使用原文
			usernameEn = username;
			passwordEn = password;
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("name", usernameEn);
		paramsMap.put("password", passwordEn);
		paramsMap.put("ios", "2");
		paramsMap.put("version", AppInfo.readVersionName(context));
		paramsMap.put("client", StartupHelper.getSystemInfo());
		// The context is cast to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		NetworkRequester n = new NetworkRequester((Activity)context);
		n.requestWithParams(paramsMap, ApiUrls.USER_0703_URL
				, new LoginCallback(this));
	}

	protected boolean parseResponse(String response) {

		try {
			// An empty reply sets the generic failure message and skips every URL update.
			if (response == null || response.length() == 0) {
				errorMessage = "登录失败";
			} else {
				//0	操作结果。1成功，其它值为错误代码
				//1	操作描述
				//2	bool	updateAvailable
				//3	string	updateMessage
				//4	string	updateUrl
				//5	string	livedata地址
				//6	string	fileserver地址
				//7	int	userId
				//8	bool	是否显示邀请
				String[] arr = response.split("<\\|" + ">");
				// Every reply needs at least seven fields and a successful one needs nine; a
				// shorter reply throws on an index read and lands in the catch, with success
				// false.
				updateAvailable = arr[2].equals("1");
				updateMessage = arr[3]; //updateMessage
				updateUrl = arr[4]; //updateUrl
				//服务器地址-----------------------------------
				String livedata = arr[5]; //livedata地址
				String fileserver = arr[6]; //fileserver地址
				//行情地址------------------
				ServerUrls.MIN_DATA_URL = ServerUrls.MIN_DATA_URL.replace(
						"203.0.113.9", livedata);
				// These rewrites run before the result code is checked, so a failed login still
				// updates the URLs. After the first replacement the built-in host text is gone, so
				// later logins leave these static URLs as they are.
				ServerUrls.NOW_DATA_URL = ServerUrls.NOW_DATA_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.DEAL_DATA_URL = ServerUrls.DEAL_DATA_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.WEB_ROOT_URL = ServerUrls.WEB_ROOT_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.CODE_INDEX_URL = ServerUrls.CODE_INDEX_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.CASH_FLOW_URL = ServerUrls.CASH_FLOW_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.CASH_FLOW_HALF_URL = ServerUrls.CASH_FLOW_HALF_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.CASH_FLOW_HIS_URL = ServerUrls.CASH_FLOW_HIS_URL.replace(
						"203.0.113.9", livedata);
				ServerUrls.COST_DATA_URL = ServerUrls.COST_DATA_URL.replace(
						"203.0.113.9", livedata);
				//行情地址------------------
				ApiUrls.QUOTE_DATA_URL = ApiUrls.QUOTE_DATA_URL.replace(
						"203.0.113.9", livedata);
				//文件地址
				ApiUrls.SOFTNEWS_LIST_URL = ApiUrls.SOFTNEWS_LIST_URL.replace(
						"203.0.113.9", fileserver);
				ApiUrls.SOFTNEWS_GSZL_URL = ApiUrls.SOFTNEWS_GSZL_URL.replace(
						"203.0.113.9", fileserver);
				ApiUrls.SOFTNEWS_SHOW_URL = ApiUrls.SOFTNEWS_SHOW_URL.replace(
						"203.0.113.9", fileserver);
				//服务器地址-----------------------------------
				if (arr[0].equals("1")) {
					success = true;
					userId = Utils.parseInt(arr[7]);
					showInvite = arr[8].equals("1");
					// The invite flag is also persisted in the user preferences under
					// isShowInvite.
					SharedPrefs
					.getInstance()
					.putUserData("isShowInvite",showInvite);

				} else {
					// Example: "3<|>bad password<|>..." gives errorCode 3 and that description as
					// errorMessage.
					success = false;
					errorMessage = arr[1];// error msg
					errorCode = Utils.parseInt(arr[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			errorMessage = "登录失败";
		}

		return success;
	}

}
