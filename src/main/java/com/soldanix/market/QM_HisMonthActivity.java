package com.soldanix.market;

/**
 * Month period. Its key is registered after the base QM_HD key.
 */
public class QM_HisMonthActivity extends QM_HistoryActivity {
	@Override
	protected void onInit() {
		super.onInit();

		this.registerNotify("QM_HM.NOTIFY");
	}

	@Override
	protected void requestData() {
		com.soldanix.market.QuoteRequestManager.getInstance().requestHistory(this, HpPeriod.hpMonth, stockCode);
	}
}
