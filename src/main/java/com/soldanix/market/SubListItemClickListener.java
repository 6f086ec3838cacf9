/*
 * Opens a tapped news row in NewsShowActivity. It passes the list id, every item's id parsed from
 * its first field as an int array, and the tapped position. Positions at or past items.size, such
 * as a footer row, are skipped.
 */
package com.soldanix.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SubListItemClickListener implements OnItemClickListener {

    final SubListTypeActivity activity;

    SubListItemClickListener(SubListTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && position < activity.items.size()) {
            Intent intent = new Intent(activity, NewsShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("listid", activity.listId);
            int[] ids = new int[activity.items.size()];
            for (int i = 0; i < activity.items.size(); i++) {
                // Integer.parseInt throws on a non-numeric value, so each item's first field must
                // hold a whole number.
                ids[i] = Integer.parseInt(activity.items.get(i)[0]);
            }
            bundle.putIntArray("ids", ids);
            bundle.putInt("id", position);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
