/*
 * Chart screen that requests HpPeriod.hp30Min history under notify key QM_H30.NOTIFY; everything
 * else comes from QM_HistoryActivity.
 */
package com.soldanix.market;

public class QM_HisMin30Activity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_H30.NOTIFY");
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hp30Min, actionName);
	}
}
