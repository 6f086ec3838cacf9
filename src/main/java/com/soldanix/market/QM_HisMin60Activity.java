package com.soldanix.market;

/**
 * 60-minute period. Its key is registered after the base QM_HD key.
 */
public class QM_HisMin60Activity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_H60.NOTIFY");
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hp60Min, stockCode);
	}
}
