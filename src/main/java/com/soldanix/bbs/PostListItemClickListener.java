/*
 * Opens PostContentActivity for a tapped post-list row, passing the adapter entry's id as "tid".
 */
package com.soldanix.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PostListItemClickListener implements AdapterView.OnItemClickListener {
	final PostListActivity activity;

	PostListItemClickListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(this.activity, PostContentActivity.class);
			// Position 2 reads entry 0; any exception from the lookup is printed and nothing
			// opens.
			intent.putExtra("tid", this.activity.adapter.getEntry(position - 2).id);
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
