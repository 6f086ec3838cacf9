/*
 * Shared text constants: font family names, a default font size of 10, a label string and the flag
 * string "1".
 */
package com.market.quote.common;

public class FontConstants {
    /**
     * 宋体
     */
    public static final String FONT_SONG = "宋体";
    /**
     * 黑体
     */
    public static final String FONT_HEI = "黑体";
    /**
     * 楷体
     */
    public static final String FONT_KAI = "楷体";
    /**
     * 字体大小
     */
    public static final int DEFAULT_FONT_SIZE = 10;
    /**
     * 赢
     */
    public static final String WIN_LABEL = "赢";
    public static final String FLAG_TRUE = "1";
}
