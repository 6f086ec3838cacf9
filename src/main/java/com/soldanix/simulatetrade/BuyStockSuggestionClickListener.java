/*
 * Handles a tap in the stock suggestion list. A valid row is split into code and name, and both
 * are copied into the buy form. Pending HTTP requests are then cancelled and a new quote load
 * starts. The list is hidden on every tap, valid or not.
 */
package com.soldanix.simulatetrade;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

/**
 * 股票联想列表点击
 */
class BuyStockSuggestionClickListener implements AdapterView.OnItemClickListener{

    final BuyActivity activity;

    BuyStockSuggestionClickListener(BuyActivity ba){
        activity = ba;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A null view, an empty list or an index past its end skips the update but still hides the
        // list.
        if (view != null && activity.suggestions.size() > 0 && i < activity.suggestions.size()) {

            // 前 6 位为代码, 其余为名称
            String res = activity.suggestions.get(i).trim();
            String code = res.substring(0, 6);
            String name = res.substring(6, res.length());
            activity.codeInput.setText(code);
            activity.nameText.setText(name);

            // 重置光标
            CharSequence text = activity.codeInput.getText();
            if(text != null)
                Selection.setSelection((Spannable) text, text.length());

            com.core.net.http.client.HttpClient.getInstance().cancelAll();

            // 重新请求
            activity.loadQuote();
        }

        activity.suggestList.setVisibility(View.GONE);
    }
}
