package com.market.quote.common;

/**
 * One constant per chart mode. Declaration order fixes each constant's ordinal.
 */
public enum ChartMode {
    /**
     * 分时模式
     */
    mnMinute,

    /**
     * K线
     */
    mnHistory,

    /**
     * 即时行情
     */
    mnQuote,

    /**
     * 即时交易
     */
    mnDetail,

    /**
     * 资金流向
     */
    mnMoney,

    /**
     * 筹码分布
     */
    mnCost;

}
