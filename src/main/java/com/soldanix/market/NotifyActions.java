/*
 * Broadcast action strings shared by the quote screens and the data requests. There is one per
 * kind of data: minute, quote, detail, money, cost, the hd, hw, hm, h5, h30 and h60 feeds, several
 * news feeds, a news-clear signal and hqaction. GraphActivity, for example, registers for
 * moneyNotify. The sender and the receiver must use the same constant, or the receiver never
 * matches the broadcast.
 */
package com.soldanix.market;

public class NotifyActions {
    public final static String minuteNotify = "QM_MINUTE.NOTIFY";
    public final static String quoteNotify = "QM_QUOTE.NOTIFY";
    public final static String detailNotify = "QM_DETAIL.NOTIFY";
    public final static String moneyNotify = "QM_MONEY.NOTIFY";
    public final static String costNotify = "QM_COST.NOTIFY";
    public final static String hdNotify = "QM_HD.NOTIFY";
    public final static String hwNotify = "QM_HW.NOTIFY";
    public final static String hmNotify = "QM_HM.NOTIFY";
    public final static String h5Notify = "QM_H5.NOTIFY";
    public final static String h30Notify = "QM_H30.NOTIFY";
    public final static String h60Notify = "QM_H60.NOTIFY";
    public final static String newsNotify = "QM_NEWS.NOTIFY";
    public final static String newsGgNotify = "QM_NEWS_GG.NOTIFY";
    public final static String newsYbNotify = "QM_NEWS_YB.NOTIFY";
    public final static String newsHyNotify = "QM_NEWS_HY.NOTIFY";
    public final static String news2Notify = "QM_NEWS2.NOTIFY";
    public final static String newsClearNotify = "QM_NEWS_CLEAR.NOTIFY";
    public final static String hqActionNotify = "QM_HQACTION.NOTIFY";
}
