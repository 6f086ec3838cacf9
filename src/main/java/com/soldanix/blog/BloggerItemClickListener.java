/*
 * Opens the selected blogger's blog list, passing the numeric id from field 1 of that blogger
 * record as the "buid" extra.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class BloggerItemClickListener implements AdapterView.OnItemClickListener {

	final BloggerListActivity activity;
	
	BloggerItemClickListener(BloggerListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent intent = null;
			try {
				intent = new Intent(activity, MyBlogListActivity.class);
				// pos - 1 skips the one row the list shows before the data; a tap on that row
				// gives index -1, which throws and is swallowed by the catch below.
				intent.putExtra("buid", Utils.parseInt(activity.bloggers.get(pos-1)[1]));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
