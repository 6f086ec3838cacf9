/*
 * Sorts Rankinglist by the third column: sets sort column 2, refreshes the list, then requests the
 * data again.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class RankingSortThirdListener implements OnClickListener {

    final Rankinglist activity;

    RankingSortThirdListener(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSortColumn(2);
        activity.refreshList();
        activity.requestData();
    }
}
