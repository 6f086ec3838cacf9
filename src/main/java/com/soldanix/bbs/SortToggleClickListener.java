/*
 * Flips PostContentActivity's comment order and reloads comments with sid reset to 0.
 */
package com.soldanix.bbs;

import android.view.View;

class SortToggleClickListener implements View.OnClickListener {
	final PostContentActivity owner;

	SortToggleClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PostContentActivity activity = this.owner;
		// 1 becomes 2 and any other value becomes 1; the label then shows "最早" for 1 and "最新" for
		// 2.
		activity.orderType = (this.owner.orderType == 1 ? 2 : 1);
		this.owner.sortText.setText(this.owner.orderType == 1 ? "最早" : "最新");
		this.owner.sid = 0;
		this.owner.loadComments(this.owner.loadMoreType);
	}
}
