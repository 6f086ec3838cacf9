/*
 * Opens BlogActivity for the tapped blog, passing the id from field 0 of its record as the
 * "blogid" extra.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class MyBlogItemClickListener implements AdapterView.OnItemClickListener {
	final MyBlogListActivity activity;
	
	MyBlogItemClickListener (MyBlogListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
		try {
			// which - 2 maps the row to the blogs index past the two rows ahead of the data; other
			// rows give an index out of range, caught below.
			String[] blog= activity.blogs.get(which-2);

			Intent intent = new Intent(activity, BlogActivity.class);
			intent.putExtra("blogid", Utils.parseInt(blog[0]));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
