package com.market.quote.common;

/**
 * Empty inner classes. Being non-static, each needs a ChartKinds instance to be created.
 */
public class ChartKinds {

	// 分时
	public class ChartMinute {
	}

	// K线
	public class ChartKline {
	}

	// 报价
	public class ChartOrder {
	}

	// 即时交易
	public class ChartDetail {
	}

	// 真假委买委卖
	public class ChartMoney {
	}
}
