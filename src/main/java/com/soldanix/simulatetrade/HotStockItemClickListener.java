/*
 * Opens BuyActivity for the tapped hot stock and passes its name and code as extras.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/** Jumps into BuyActivity for the tapped stock. */
class HotStockItemClickListener implements AdapterView.OnItemClickListener {
    final HotStockFragment fragment;

    HotStockItemClickListener(HotStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), BuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", fragment.stocks.get(position).name);
        // The code is left-padded with zeros to six digits: 1 becomes "000001", and 600000 stays
        // "600000". The position indexes stocks directly.
        bundle.putString("code", String.format("%06d", fragment.stocks.get(position).code));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
