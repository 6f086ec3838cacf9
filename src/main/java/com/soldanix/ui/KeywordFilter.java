/*
 * Reports whether text contains any listed keyword as a substring; the check is case-sensitive,
 * which is why both "qq" and "QQ" are listed.
 */
package com.soldanix.ui;

/**
 * 用于检测内容中是否包含敏感字眼
 */
public class KeywordFilter {
	
	private static final String[] KEYWORDS = {
		"温馨提示", "通知", "股友须知", "验证", "微信", "weixin", 
		"qun", "君羊", "严正", "裙", "群", "qq", "QQ", "腾讯", "团队号",
		"\u89b9\u5e78", "扣扣", "为了给大家营造良好的学习环境", "免费交流",
		"验zheng", "交流圈", "企鹅", "\u4ea4\u6d41\u5cee"
	};
	
	public static boolean containsKeyword(String text) {
		boolean contains = false;
		
		for (String keyword : KEYWORDS) {
			if (text.contains(keyword)) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}

}
