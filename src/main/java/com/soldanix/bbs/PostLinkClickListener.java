/*
 * Opens PostContentActivity for the row bound at construction, using the row's first field as the
 * thread id.
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;

class PostLinkClickListener
		implements View.OnClickListener {
	final HotPostFragment owner;
	final String[] row;

	PostLinkClickListener(HotPostFragment owner, String[] row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		try {
			// A non-numeric field makes parseInt throw; the catch prints the trace and nothing
			// opens.
			int tid = Integer.parseInt(this.row[0]);
			Intent intent = new Intent(this.owner.getHostActivity(), PostContentActivity.class);
			intent.putExtra("tid", tid);
			this.owner.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
