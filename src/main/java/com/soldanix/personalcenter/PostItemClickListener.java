/*
 * Opens PostContentActivity for the tapped post, passing the post id as the "tid" extra.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.bbs.PostContentActivity;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final MyPostsActivity activity;

	public PostItemClickListener(MyPostsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(activity, PostContentActivity.class);
			// The list position is one ahead of the adapter index; any exception from the lookup
			// or the launch is printed, and the click is ignored.
			intent.putExtra("tid", activity.postAdapter.getEntry(position - 1).id);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
