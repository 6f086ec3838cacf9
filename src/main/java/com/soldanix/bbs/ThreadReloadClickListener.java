/*
 * Makes the same openEditComment call as ThreadRefreshClickListener, with the thread id and 0.
 */
package com.soldanix.bbs;

import android.view.View;

class ThreadReloadClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	ThreadReloadClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.openEditComment(this.owner.tid, 0);
	}
}
