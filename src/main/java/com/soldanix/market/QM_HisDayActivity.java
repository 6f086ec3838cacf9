/*
 * Requests HpPeriod.hpDay history under key QM_HD.NOTIFY, and sets historyLoaded so the indicator
 * stack is loaded and saved.
 */
package com.soldanix.market;

public class QM_HisDayActivity extends QM_HistoryActivity {
	@Override
	protected void initReceivers() {
		super.initReceivers();

		this.setAction("QM_HD.NOTIFY");
		this.historyLoaded = true;
	}

	@Override
	protected void requestData() {
		MarketDataManager.getInstance().requestHistoryData(this, HpPeriod.hpDay, actionName);
	}
}
