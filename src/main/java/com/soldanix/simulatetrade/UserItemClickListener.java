/*
 * Opens the home screen of a tapped user from the search results, passing the user record as an
 * extra.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class UserItemClickListener implements AdapterView.OnItemClickListener {

	final SearchUserActivity activity;

	UserItemClickListener(SearchUserActivity searchUserActivity) {
		activity = searchUserActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> pArent, View view, int position,
			long id) {
		// The first two list positions are not user rows, so position 2 maps to users index 0;
		// taps on earlier rows do nothing.
		position -= 2;
		if (position >= 0) {
			Intent intent = new Intent(activity, UserHomeActivity.class);
			intent.putExtra("user", activity.users.get(position));
			activity.startActivity(intent);
		}
	}

}
