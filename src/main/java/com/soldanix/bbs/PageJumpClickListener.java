package com.soldanix.bbs;

import android.view.View;

class PageJumpClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	PageJumpClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Same call as PageRefreshClickListener: toggleZan with 1 and the thread id.
		this.owner.toggleZan(1, this.owner.tid);
	}
}
