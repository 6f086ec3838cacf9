/*
 * Opens a tapped ranking row in QM_MainActivity. It builds a ParseInfo from the row's code and
 * name and picks the group and index from the ranking mode. It then applies the ParseInfo to
 * QuoteSettings and brings the main screen to the front. Null rows and rows with code 0 are
 * skipped.
 */
package com.soldanix.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;

class RankingItemClickListener implements OnItemClickListener {

    final Rankinglist activity;

    RankingItemClickListener(Rankinglist activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Rankinglist.RankItem rankItem = activity.items.get(position);
        if (rankItem != null) {
            ParseInfo item = new ParseInfo();
            item.code = rankItem.code;
            if (item.code != 0) {
                int mode = activity.params.getMode();
                // Mode 0 sets group 0 and index 19, and mode 1 sets group 1 and index 9. Other
                // modes take the group from the board or market flags and set index 0.
                if (mode == 0) {
                    item.group = 0;
                    item.index = 19;
                } else if (mode == 1) {
                    item.group = 1;
                    item.index = 9;
                    item.code = rankItem.code + 1000000;
                } else {
                    if (mode == 2)
                        item.group = activity.getBoardFlag(item.code);
                    else if (mode == 3)
                        item.group = activity.getBoardFlagB(item.code);
                    else
                        item.group = activity.getMarketFlag();
                    item.index = 0;
                }

                // Any group 1 code is rebuilt from the row code plus 1000000, so 600000 becomes
                // 1600000. Mode 1 therefore gets the same sum again rather than a doubled one.
                if (item.group == 1) {
                    item.code = rankItem.code + 1000000;
                }

                item.label = rankItem.name.trim();
                QuoteSettings.getInstance().apply(item);
                Intent intent = new Intent(activity, QM_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

}
