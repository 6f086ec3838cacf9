/*
 * Opens the quote screen for the stock of a tapped order row after writing its code, group and
 * label into QuoteSettings.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

/** Opens quote detail for the selected order's stock (shifted index). */
class RevokeItemClickListener implements AdapterView.OnItemClickListener {
    final RevokeActivity activity;

    RevokeItemClickListener(RevokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is one past the orders index, so position 1 reads orders[0].
        String[] rowData = activity.orders.get(position - 1);
        if (rowData != null) {
            ParseInfo parseInfo = new ParseInfo();
            parseInfo.code = Utils.parseInt(rowData[1]);
            // A code that parses to 0 opens nothing.
            if (parseInfo.code != 0) {
                parseInfo.group = QuoteSettings.getInstance().getCodeKind(parseInfo.code);
                if (parseInfo.group == 1) {
                    // Group 1 codes get 1000000 added, so 600000 becomes 1600000. Other groups
                    // keep the code as parsed.
                    parseInfo.code += 1000000;
                }
                // Field 1 holds the code, and field 2 is trimmed and used as the label.
                parseInfo.label = rowData[2].trim();
                parseInfo.index = 0;
                QuoteSettings.getInstance().apply(parseInfo);
                Intent intent = new Intent(activity, QM_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }
}
