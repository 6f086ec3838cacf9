/*
 * Opens PostContentActivity for a tapped hot-post row, passing the adapter entry's id as "tid".
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final HotPostFragment owner;

	PostItemClickListener(HotPostFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions 0 and 1 map to no entry and are ignored; position 2 reads entry 0.
			if (position-2 >= 0) {
				Intent intent = new Intent(owner.getHostActivity(), PostContentActivity.class);
				intent.putExtra("tid", owner.adapter.getEntry(position-2).id);
				owner.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
