/*
 * Chart screen that requests HpPeriod.hp60Min history under notify key QM_H60.NOTIFY; everything
 * else comes from QM_HistoryActivity.
 */
package com.soldanix.market;

public class QM_HisMin60Activity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_H60.NOTIFY");
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hp60Min, actionName);
	}
}
