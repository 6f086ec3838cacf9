/*
 * Click on the search box: moves the cursor to the end of the current text. It opens the custom
 * keyboard only when it is not already showing, so repeat taps don't open it again.
 */
package com.soldanix.market;

import android.view.View;
import android.view.View.OnClickListener;

class KeyBoardSearchClickListener implements OnClickListener {

    final SmallKeyBoardActivity activity;

    KeyBoardSearchClickListener(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.searchInput.getText().toString();
        activity.searchInput.setSelection(text.length());
        boolean isShowing = activity.keyboardHelper.isShowing();
        if (!isShowing) {
            activity.showKeyboard();
        }
    }

}
