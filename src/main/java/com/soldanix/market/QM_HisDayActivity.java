package com.soldanix.market;

/**
 * Day period. This is the only view that loads and saves the indicator history stack.
 */
public class QM_HisDayActivity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_HD.NOTIFY");
		this.historyLoaded = true;
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hpDay, stockCode);
	}
}
