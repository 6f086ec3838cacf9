/*
 * Chart screen that requests HpPeriod.hpWeek history under notify key QM_HW.NOTIFY; everything
 * else comes from QM_HistoryActivity.
 */
package com.soldanix.market;

public class QM_HisWeekActivity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_HW.NOTIFY");
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hpWeek, actionName);
	}
}
