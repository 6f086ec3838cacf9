package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

/**
 * Starts the quota-condition load on the activity held by the subscribe listener.
 */
class DingyueClickListener implements View.OnClickListener {
	final SubscribeClickListener listener;

	DingyueClickListener(SubscribeClickListener subscribeListener) {
		listener = subscribeListener;
	}

	@Override
	public void onClick(View v) {
		// Progress is shown before either load starts.
		listener.activity.showProgress();
		// 1 when a buy price is present, otherwise 0
		if (!TextUtils.isEmpty(listener.activity.buyPrice)) {
			listener.activity.loadQuotaCondition(1);
		} else
			listener.activity.loadQuotaCondition(0);
	}

}
