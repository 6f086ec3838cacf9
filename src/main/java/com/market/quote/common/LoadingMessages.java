/*
 * Two user-facing status strings, shown while connecting to the network and while downloading
 * data.
 */
package com.market.quote.common;

public class LoadingMessages {
    /**
     * 正在下载数据,请稍后...
     */
    public static final String LOADING_DATA_TEXT = "正在下载数据,请稍后...";
    /**
     * 正在连通网络...
     */
    public static final String CONNECTING_TEXT = "正在连通网络...";
}
