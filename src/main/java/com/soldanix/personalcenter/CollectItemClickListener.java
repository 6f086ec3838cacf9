/*
 * Opens the entry tapped in CollectListActivity's list, where each row is a String array. Field 1
 * picks the screen and field 3 holds the id. Type "1" opens a forum post under "tid", and any
 * other value opens a blog entry under "blogid".
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.bbs.PostContentActivity;
import com.soldanix.blog.BlogActivity;
import com.soldanix.simulatetrade.util.Utils;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final CollectListActivity activity;

	CollectItemClickListener(CollectListActivity collectListActivity) {
		activity = collectListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 列表首行为下拉刷新头，数据下标需减一
		if (position - 1 >= 0) {
			String[] temp = activity.items.get(position - 1);
			if (temp[1].equals("1")) {
				Intent i = new Intent(activity, PostContentActivity.class);
				// The id string is turned into an int with Utils.parseInt before it is put in the
				// intent.
				i.putExtra("tid", Utils.parseInt(temp[3]));
				activity.startActivity(i);
			} else {
				Intent i = new Intent(activity, BlogActivity.class);
				i.putExtra("blogid", Utils.parseInt(temp[3]));
				activity.startActivity(i);
			}
		}
	}
}
