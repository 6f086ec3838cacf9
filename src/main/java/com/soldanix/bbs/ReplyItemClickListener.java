package com.soldanix.bbs;

import android.view.View;

class ReplyItemClickListener
		implements View.OnClickListener {
	final PostContentActivity.PostAdapter adapter;
	/**
	 * The position is fixed when the listener is created, but the item is looked up at click time.
	 */
	final int position;

	ReplyItemClickListener(PostContentActivity.PostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item's id is passed as the second argument, where thread-level buttons pass 0.
		this.adapter.activity.openEditComment(this.adapter.activity.tid, this.adapter.activity.items.get(this.position).id);
	}
}
