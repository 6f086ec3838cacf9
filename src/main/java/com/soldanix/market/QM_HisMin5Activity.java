/*
 * Chart screen that requests HpPeriod.hp5Min history under notify key QM_H5.NOTIFY; everything
 * else comes from QM_HistoryActivity.
 */
package com.soldanix.market;

public class QM_HisMin5Activity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_H5.NOTIFY");
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hp5Min, actionName);
	}
}
