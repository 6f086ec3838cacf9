package com.soldanix.live;

import android.text.TextUtils;
import android.view.View;

/**
 * Submits the subscription through the activity held by the subscribe listener.
 */
class DingyueClickListener implements View.OnClickListener {
	final SubscribeClickListener listener;

	DingyueClickListener(SubscribeClickListener subscribeListener) {
		listener = subscribeListener;
	}

	@Override
	public void onClick(View v) {
		// Progress is shown before the submit starts.
		listener.activity.showProgress();
		// confirmbuy is 1 when a buy price is present, otherwise 0
		if (!TextUtils.isEmpty(listener.activity.buyPrice)) {
			listener.activity.submitBuy(1);
		} else
			listener.activity.submitBuy(0);
	}

}
