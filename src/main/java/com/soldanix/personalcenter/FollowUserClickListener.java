/*
 * Opens UserHomeActivity for the tapped search result, passing the matching UserAccount from the
 * activity's users list as the "user" extra.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.UserHomeActivity;


class FollowUserClickListener implements AdapterView.OnItemClickListener {
    final SearchFollowUserActivity activity;

    FollowUserClickListener(SearchFollowUserActivity searchFollowUserActivity) {
        this.activity = searchFollowUserActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the list header
        if (position - 1 >= 0) {
            Intent intent = new Intent(this.activity, UserHomeActivity.class);
            // Rows map to users shifted by one, so position 3 opens users.get(2).
            intent.putExtra("user", this.activity.users.get(position - 1));
            this.activity.startActivity(intent);
        }
    }
}
