/*
 * Opens IPODetailActivity for a tapped IPO row, passing row columns 2 and 3 as "dm" and "fxs", and
 * column 7 as "zjsx".
 */
package com.soldanix.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.simulatetrade.util.Utils;

class IPOItemClickListener implements AdapterView.OnItemClickListener {
    final IPOActivity outer;

    IPOItemClickListener(IPOActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Intent intent = new Intent(this.outer, IPODetailActivity.class);
            // The list position is one ahead of the item index. Position 0 therefore gives index
            // -1, which throws and is caught below.
            intent.putExtra("dm", this.outer.items.get(position - 1)[2]);
            intent.putExtra("fxs", this.outer.items.get(position - 1)[3]);
            // The value is formatted to two decimals, so "123.456" becomes "123.46".
            intent.putExtra("zjsx", String.format("%.2f", Utils.parseFloat(this.outer.items.get(position - 1)[7])));
            this.outer.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
