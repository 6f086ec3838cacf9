/*
 * Click handler that holds only the activity reference and hands every click to it.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Clear button that empties the saved search history.
 */
class ClearHistoryClickListener implements OnClickListener {

    final SmallKeyBoardActivity activity;

    ClearHistoryClickListener(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity does the clearing; this listener stores no history itself.
        activity.clearSearchHistory();
    }

}
