/*
 * Chart screen that requests HpPeriod.hpMonth history under notify key QM_HM.NOTIFY; everything
 * else comes from QM_HistoryActivity.
 */
package com.soldanix.market;

public class QM_HisMonthActivity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_HM.NOTIFY");
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hpMonth, actionName);
	}
}
