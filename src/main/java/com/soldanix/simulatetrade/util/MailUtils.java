package com.soldanix.simulatetrade.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the webmail log-in page of an e-mail address's provider.
 */
public class MailUtils {

	private static final Map<String, String> LOGIN_URLS = new HashMap<String, String>();

	static {
		LOGIN_URLS.put("qq.com", "http://mail.qq.com");
		LOGIN_URLS.put("foxmail.com", "http://mail.qq.com");
		LOGIN_URLS.put("163.com", "http://mail.163.com");
		LOGIN_URLS.put("126.com", "http://mail.126.com");
		LOGIN_URLS.put("yeah.net", "http://www.yeah.net");
		LOGIN_URLS.put("sina.com", "http://mail.sina.com.cn");
		LOGIN_URLS.put("sina.cn", "http://mail.sina.com.cn");
		LOGIN_URLS.put("sohu.com", "http://mail.sohu.com");
		LOGIN_URLS.put("139.com", "http://mail.10086.cn");
		LOGIN_URLS.put("189.cn", "http://mail.189.cn");
		LOGIN_URLS.put("aliyun.com", "http://mail.aliyun.com");
		LOGIN_URLS.put("gmail.com", "http://mail.google.com");
		LOGIN_URLS.put("hotmail.com", "http://www.hotmail.com");
		LOGIN_URLS.put("outlook.com", "http://www.outlook.com");
		LOGIN_URLS.put("live.com", "http://www.outlook.com");
		LOGIN_URLS.put("yahoo.com", "http://mail.yahoo.com");
	}

	/**
	 * Null when the address has no domain or the provider is not known.
	 */
	public static String getLoginUrl(String email) {
		if (email == null) {
			return null;
		}
		int at = email.lastIndexOf('@');
		if (at < 0) {
			return null;
		}
		return LOGIN_URLS.get(email.substring(at + 1).trim().toLowerCase(Locale.US));
	}
}
