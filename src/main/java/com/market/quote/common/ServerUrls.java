/*
 * Holds the network endpoints for quote, chart, ranking, cash-flow, cost and page data as format
 * strings. A static initializer builds most of them by prefixing SERVER_HOST; a few name other
 * hosts in full. Placeholders %s, %d and %06d are left for callers to fill. The fields are public
 * and not final, so any code may replace them at run time. offlineMode is a separate mutable
 * switch.
 */
package com.market.quote.common;

public class ServerUrls {
    /**
     * Changing this one value moves every URL built from it in the static block below.
     */
    public static final String SERVER_HOST = "203.0.113.9";

    public static String MIN_DATA_URL;


    public static String HIS_DATA_URL;

    public static String NOW_DATA_URL ;


    public static String DEAL_DATA_URL;

    public static String CHECK_CODE_URL;

    public static String PINYIN_URL;

    public static String GRID_INDEX_URL;

    public static String RANKING_URL;

    public static String TRADE_DATE_URL;

    public static String HOT_BLOCK_URL;

    public static String HOT_BLOCK_ITEM_URL;

    public static String SH_CASH_URL;

    public static String SZ_CASH_URL;

    public static String CASH_FLOW_DATA_URL;

    public static String CASH_FLOW_URL;
    public static String CASH_FLOW_HALF_URL;
    public static String CASH_FLOW_HIS_URL;
    public static String COST_DATA_URL;
    public static String INDEX_PAGE_URL;

    public static String F10_PAGE_URL;

    public static String USER_STATS_URL;

    public static String STAR4_URL;

    public static String GJ_DATA_URL;

    public static String CODE_INDEX_URL;

    public static String WEB_ROOT_URL;


    static {
        // Runs once when the class is initialized. SERVER_HOST is a compile-time constant, so it
        // already holds its value when this block reads it.
        MIN_DATA_URL = "http://" + SERVER_HOST + "/midata/WebHqData/min/%s.dat";
        HIS_DATA_URL = "http://" + SERVER_HOST + "/midata/WebHqData/his/%s.dat";
        NOW_DATA_URL = "http://" + SERVER_HOST + "/midata/WebHqData/now/%s.dat";
        DEAL_DATA_URL = "http://" + SERVER_HOST + "/midata/WebHqData/deal/%s.dat";
        CHECK_CODE_URL = "http://codesearch.example/webhq/ckcode_v1.php?key=%s";
        PINYIN_URL = "http://codesearch.example/webhq/ckpinyin.php?key=%s";
        GRID_INDEX_URL = "http://" + SERVER_HOST + "/midata/WebHqData/Grid/grd_idx.dat";
        RANKING_URL = "http://" + SERVER_HOST + "/midata/WebHqData/Sort/RankingList%d.dat";
        TRADE_DATE_URL = "http://" + SERVER_HOST + "/midata/WebHqData/tradedate.dat";
        HOT_BLOCK_URL = "http://" + SERVER_HOST + "/midata/webhqdata/HotBlock/hotblock.dat";
        HOT_BLOCK_ITEM_URL = "http://" + SERVER_HOST + "/midata/webhqdata/HotBlock/%d.dat";
        SH_CASH_URL = "http://" + SERVER_HOST + "/midata/WebHqData/CashFlow/SHCashData.dat";
        SZ_CASH_URL = "http://" + SERVER_HOST + "/midata/WebHqData/CashFlow/SZCashData.dat";

        CASH_FLOW_DATA_URL = "http://" + SERVER_HOST + "/data/CashFlow/%s.dat";
        CASH_FLOW_URL = "http://" + SERVER_HOST + "/WebHqData/CashFlow/%s.dat";
        CASH_FLOW_HALF_URL = "http://" + SERVER_HOST + "/WebHqData/CashFlow/%s_h.dat";
        CASH_FLOW_HIS_URL = "http://" + SERVER_HOST + "/WebHqData/CashFlow//his/%s.dat";

        COST_DATA_URL = "http://" + SERVER_HOST + "/costdata/%s.dat";
        INDEX_PAGE_URL = "http://portal.example/mindex.html";
        // %06d zero-pads the numeric code to six digits; for example, 1 becomes 000001.
        F10_PAGE_URL = "http://" + SERVER_HOST + "/mF10/%06d.html";

        USER_STATS_URL = "http://members.example/UserCenter/mi_jctj_lid_v2_free.php?N=%d";
        STAR4_URL = "http://" + SERVER_HOST + "/midata/WebHqData/CashFlow/Star4.dat";
        GJ_DATA_URL = "http://" + SERVER_HOST + "/GJData/gj2.mi.jd.dat";

        CODE_INDEX_URL = "http://" + SERVER_HOST + "/midata/codeinc.dat";

        WEB_ROOT_URL = "http://" + SERVER_HOST + "/webhqdata";
    }

    /**
     * Defaults to false; nothing in this class reads it.
     */
    public static boolean offlineMode = false;
}
