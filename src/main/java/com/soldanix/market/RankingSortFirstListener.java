/*
 * Sorts Rankinglist by the first column: sets sort column 0, refreshes the list, then requests the
 * data again.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class RankingSortFirstListener implements OnClickListener {

    final Rankinglist activity;

    RankingSortFirstListener(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSortColumn(0);
        activity.refreshList();
        activity.requestData();
    }

}
