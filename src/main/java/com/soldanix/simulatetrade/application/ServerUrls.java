/*
 * Static endpoint templates for market data, cash-flow files, code lookup and other services. They
 * carry %s and %d placeholders suited to String.format, and every field is non-final, so any of
 * them can be reassigned at runtime.
 */
package com.soldanix.simulatetrade.application;

public final class ServerUrls {

	public static String hostIp = "203.0.113.10";

	/**
	 * The %s takes a string; formatting with X yields a path ending in /min/X.dat, and the three
	 * templates below follow the same pattern.
	 */
	public static String minDataUrl = "http://203.0.113.9/midata/WebHqData/min/%s.dat";
	public static String hisDataUrl = "http://203.0.113.9/midata/WebHqData/his/%s.dat";
	public static String nowDataUrl = "http://203.0.113.9/midata/WebHqData/now/%s.dat";
	public static String dealDataUrl = "http://203.0.113.9/midata/WebHqData/deal/%s.dat";
	public static String checkCodeUrl = "http://stock.example/webhq/ckcode_v1.php?key=%s";
	public static String pinyinUrl = "http://stock.example/webhq/ckpinyin.php?key=%s";

	public static String gridIndexUrl = "http://203.0.113.9/midata/WebHqData/Grid/grd_idx.dat";
	/**
	 * %d takes an integer: formatting with 3 gives a name ending in RankingList3.dat.
	 */
	public static String rankingListUrl = "http://203.0.113.9/midata/WebHqData/Sort/RankingList%d.dat";

	public static String tradeDateUrl = "http://203.0.113.9/midata/WebHqData/tradedate.dat";

	public static String hotBlockUrl = "http://203.0.113.9/midata/webhqdata/HotBlock/hotblock.dat";
	public static String hotBlockDetailUrl = "http://203.0.113.9/midata/webhqdata/HotBlock/%d.dat";

	public static String shCashFlowUrl = "http://203.0.113.9/midata/WebHqData/CashFlow/SHCashData.dat";
	public static String szCashFlowUrl = "http://203.0.113.9/midata/WebHqData/CashFlow/SZCashData.dat";

	public static String cashFlowDataUrl = "http://203.0.113.9/data/CashFlow/%s.dat";

	public static String cashFlowFileUrl = "http://203.0.113.9/WebHqData/CashFlow/%s.dat";
	/**
	 * Differs from cashFlowFileUrl only by the _h suffix before .dat.
	 */
	public static String cashFlowFileHighUrl = "http://203.0.113.9/WebHqData/CashFlow/%s_h.dat";
	public static String cashFlowHisUrl = "http://203.0.113.9/WebHqData/CashFlow//his/%s.dat";

	public static String costDataUrl = "http://203.0.113.9/costdata/%s.dat";

	public static String mainIndexUrl = "http://stock1.example/mindex.html";
	/**
	 * %06d zero-pads to at least six digits, so 600 becomes 000600.html while 1234567 stays
	 * 1234567.html.
	 */
	public static String f10Url = "http://203.0.113.4/mF10/%06d.html";

	/**
	 * %d fills the N query parameter.
	 */
	public static String userLidUrl = "http://up.example/AppUser/mi_jctj_lid_v2.php?N=%d";

	public static String star4Url = "http://203.0.113.9/midata/WebHqData/CashFlow/Star4.dat";

	public static String gjDataUrl = "http://203.0.113.9/GJData/gj2.mi.jd.dat";
	public static String codeIndexUrl = "http://203.0.113.9/midata/codeinc.dat";

	public static boolean debugMode = false;

}
