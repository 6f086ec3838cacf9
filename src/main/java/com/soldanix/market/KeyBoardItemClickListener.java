/*
 * Handles a tap on a search result in SmallKeyBoardActivity. It first records the pick in search
 * history. When the source is searchstock, it returns the code and name to the caller as an
 * activity result. Otherwise it loads the stock into QuoteSettings and brings QM_MainActivity to
 * the front. Stock ids hold a group above the millions place and a six-digit code below it.
 */
package com.soldanix.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.simulatetrade.util.LogUtil;

class KeyBoardItemClickListener implements OnItemClickListener {

    final SmallKeyBoardActivity activity;

    KeyBoardItemClickListener(SmallKeyBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.stockList != null && activity.stockList.size() != 0) {
            // an empty search box shifts the list by one row
            if (activity.searchInput.getText().toString().trim().length() == 0) {
                position--;
            }
            // After the shift the position can be -1, meaning the extra top row, which is ignored.
            // Any row past the end of the list is ignored too.
            if (position >= 0 && position < activity.stockList.size()) {
                activity.saveSearchHistory(activity.stockList.get(position).title.trim(),
                        activity.stockList.get(position).id, activity.selectedFlags.get(position));
                LogUtil.debug(activity.stockList.get(position).title + "     "
                        + activity.stockList.get(position).id + "   "
                        + (int) activity.stockList.get(position).level);
                if (activity.source != null && activity.source.equals("searchstock")) {
                    Intent intent = new Intent();
                    intent.putExtra("code", activity.stockList.get(position).id);
                    intent.putExtra("name", activity.stockList.get(position).title.trim());
                    activity.setResult(1048577, intent);
                    activity.finish();
                } else {
                    ParseInfo item = new ParseInfo();
                    item.code = activity.stockList.get(position).id;
                    // Splits the full id: for id 1600000, the group is 1 and code % 1000000 is
                    // 600000.
                    item.group = activity.stockList.get(position).id / 1000000;
                    item.label = activity.stockList.get(position).title.trim();
                    // A positive level is used directly as the market index. Otherwise the index
                    // is looked up from the group and the six-digit code.
                    if (activity.stockList.get(position).level > 0) {
                        item.index = activity.stockList.get(position).level;
                    } else {
                        item.index = QuoteSettings.getInstance().getMarketCode(item.group, item.code % 1000000);
                    }
                    // currentCode keeps the full code, group digits included.
                    QuoteSettings.getInstance().currentCode = activity.stockList.get(position).id;
                    QuoteSettings.getInstance().apply(item);
                    Intent intent = new Intent(activity, QM_MainActivity.class);
                    // If QM_MainActivity is already in the task, CLEAR_TOP closes the activities
                    // above it instead of stacking a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
        }
    }

}
