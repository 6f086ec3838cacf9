/*
 * Sorts Rankinglist by the second column: sets sort column 1, refreshes the list, then requests
 * the data again.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class RankingSortSecondListener implements OnClickListener {

    final Rankinglist activity;

    RankingSortSecondListener(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSortColumn(1);
        activity.refreshList();
        activity.requestData();
    }

}
