package com.soldanix.bbs;

import android.view.View;

class PageRefreshClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	PageRefreshClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Identical to PageJumpClickListener. Both toggle the like on this thread.
		this.owner.toggleZan(1, this.owner.tid);
	}
}
