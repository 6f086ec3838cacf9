/*
 * Handles a tap on a column row by storing that theme's parsed id as the activity's selection and
 * redrawing the list.
 */
package com.soldanix.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class ColumnItemClickListener implements AdapterView.OnItemClickListener {
    final ChoseColumnActivity activity;

    ColumnItemClickListener(ChoseColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // The row position is shifted down by one, so row 1 reads themes entry 0. Any failure,
            // such as position 0, leaves the selection unchanged.
            activity.selectedIndex = Utils.parseInt(activity.themes.get(position - 1)[0]);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
