/*
 * Drives the stock search fragment from its input field. Each text change either runs a lookup on
 * the trimmed key or, when the key is empty, clears the results and falls back to saved history.
 * It reads and writes the fragment's results and flag lists directly.
 */
package com.soldanix.simulatetrade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.b.c.stock.model.TextInfo;

import java.util.concurrent.CopyOnWriteArrayList;

class SearchInputWatcher implements TextWatcher {
	final SearchStockFragment fragment;

	SearchInputWatcher(SearchStockFragment searchStockFragment) {
		this.fragment = searchStockFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (s.equals("输入证券代码/拼音/名称"))
			fragment.searchInput.setText("");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString().trim();
		if (key.length() > 0) {
			fragment.resultList.setVisibility(View.VISIBLE);
			fragment.highFreqList.setVisibility(View.GONE);
			// searchStock returns false for keys over six characters, for keys of no known kind,
			// and when the code table gives no list. In that case the list is emptied rather than
			// left showing stale matches.
			boolean searchOK = fragment.searchStock(key);
			if (!searchOK)
				fragment.refreshList();
		} else {
			// Empty input resets both lists, creating them if null, before calling loadHistory.
			// loadHistory switches to the history list only when saved entries exist.
			if (fragment.results == null)
				fragment.results = new CopyOnWriteArrayList<TextInfo>();
			fragment.results.clear();
			if (fragment.selectedFlags == null)
				fragment.selectedFlags = new CopyOnWriteArrayList<Byte>();
			fragment.selectedFlags.clear();
			fragment.resultList.setVisibility(View.VISIBLE);
			fragment.highFreqList.setVisibility(View.GONE);
			fragment.resultAdapter.notifyDataSetChanged();
			fragment.loadHistory();
		}

	}
}
