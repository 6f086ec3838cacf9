/*
 * Drives the buy screen's suggestion list from the stock-code field. Only onTextChanged acts: it
 * hides the list for empty input, and otherwise brings the list to the front and loads matches for
 * the typed text.
 */
package com.soldanix.simulatetrade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 买入代码更改监听
 */
class BuyCodeTextWatcher implements TextWatcher{

    final BuyActivity activity;

    BuyCodeTextWatcher(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keycode = s.toString().trim();
        // Input of only spaces counts as empty because it was trimmed first.
        if (keycode.equals("")) {
            activity.suggestList.setVisibility(View.GONE);
        } else {
            activity.suggestList.bringToFront();
            activity.suggestList.setVisibility(View.VISIBLE);
            activity.loadSuggestions(keycode);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
