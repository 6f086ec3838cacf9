package com.soldanix.market;

/**
 * Week period. Its key is registered after the base QM_HD key.
 */
public class QM_HisWeekActivity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_HW.NOTIFY");
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hpWeek, stockCode);
	}
}
