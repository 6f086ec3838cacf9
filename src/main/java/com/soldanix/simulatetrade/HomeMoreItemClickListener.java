/*
 * Starts the Activity for a tap in the second home grid, whose positions map to menuItems shifted
 * by eight: position 0 opens menuItems[8] and position 2 opens menuItems[10].
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Second grid -> launch the menu item's Activity (index + 8). */
class HomeMoreItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeMoreItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, activity.menuItems.get(position + 8).target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
