/*
 * Drives the search as the user types. Non-blank text hides the history, shows the results and
 * runs searchStock. Blank text empties the shared result and flag lists, creating them if they are
 * null, then refreshes the adapter and reloads the history.
 */
package com.soldanix.market;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.b.c.stock.model.TextInfo;

import java.util.concurrent.CopyOnWriteArrayList;

class KeyBoardTextWatcher implements TextWatcher {

    final SmallKeyBoardActivity activity;

    KeyBoardTextWatcher(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String words = s.toString().trim();
        if (words.length() > 0) {
            activity.historyList.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            // searchStock returns a boolean, and a false result falls back to resetList.
            boolean isSearched = activity.searchStock(words);
            if (!isSearched) {
                activity.resetList();
            }
        } else {
            if (activity.stockList == null) {
                activity.stockList = new CopyOnWriteArrayList<TextInfo>();
            }
            // stockList and selectedFlags are cleared together so that row positions in both stay
            // aligned for the item click listener.
            activity.stockList.clear();
            if (activity.selectedFlags == null) {
                activity.selectedFlags = new CopyOnWriteArrayList<Byte>();
            }
            activity.selectedFlags.clear();
            activity.historyList.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
            activity.loadSearchHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s.equals("输入证券代码/拼音/名称")) {
            activity.searchInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
