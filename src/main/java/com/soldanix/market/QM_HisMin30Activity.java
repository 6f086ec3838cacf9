package com.soldanix.market;

/**
 * 30-minute period. Its key is registered after the base QM_HD key.
 */
public class QM_HisMin30Activity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_H30.NOTIFY");
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hp30Min, stockCode);
	}
}
