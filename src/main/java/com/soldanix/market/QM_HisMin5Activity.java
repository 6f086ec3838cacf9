package com.soldanix.market;

/**
 * 5-minute period. Its key is registered after the base QM_HD key.
 */
public class QM_HisMin5Activity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_H5.NOTIFY");
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hp5Min, stockCode);
	}
}
