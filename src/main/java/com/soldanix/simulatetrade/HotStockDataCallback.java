/*
 * Fills the hot-stock fragment's list from a server reply and hides its loading view on either
 * outcome.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.b.c.stock.model.StockQuote;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.ui.NetworkRequester;

/** Parses a ";"-separated row of comma-fields into StockQuote list. */
class HotStockDataCallback implements NetworkRequester.RequestCallback {
    final HotStockFragment fragment;

    HotStockDataCallback(HotStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.loadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            // Each ";" entry needs at least five comma fields: code, name, price, turnover and
            // change percent. A shorter entry throws inside the try and is skipped; for example,
            // "600000,ABC,10.5" adds nothing, while the other entries are still added.
            String[] parts = result.split(";");
            // The old list is cleared only for a non-empty reply, so an empty reply or an error
            // leaves the previous rows in place.
            fragment.stocks.clear();
            for (String part : parts) {
                try {
                    String[] values = part.split(",");
                    StockQuote stockQuote = new StockQuote();
                    stockQuote.code = Utils.parseInt(values[0]);
                    stockQuote.name = values[1];
                    stockQuote.price = Utils.parseFloat(values[2]);
                    stockQuote.turnover = Utils.parseFloat(values[3]);
                    stockQuote.changePercent = Utils.parseFloat(values[4]);
                    fragment.stocks.add(stockQuote);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
