/*
 * Opens the comment editor for the thread itself, passing the thread id and 0 as the second
 * argument.
 */
package com.soldanix.bbs;

import android.view.View;

class ThreadRefreshClickListener
		implements View.OnClickListener {
	final PostContentActivity owner;

	ThreadRefreshClickListener(PostContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.openEditComment(this.owner.tid, 0);
	}
}
