/*
 * Opens the ranked list entry that was tapped by copying its code, trimmed name and a market group
 * into a ParseInfo. It applies the ParseInfo to the QuoteSettings singleton and starts
 * QM_MainActivity with CLEAR_TOP. An entry with code 0 does nothing.
 */
package com.soldanix.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MarketListFragment owner;
    ListItemClickListener(MarketListFragment owner) {
        this.owner = owner;
    }
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        MarketListFragment.Quote quote = owner.quoteList.get(i);
        if(null != quote)
        {
            ParseInfo parseinfo = new ParseInfo();
            parseinfo.code = quote.code;
            if(parseinfo.code != 0)
            {
                // Codes below 600000 get group 1 and 1000000 added, so 300750 becomes 1300750;
                // codes from 600000 up keep their value and get group 0.
                if(parseinfo.code < 0x927c0)
                {
                    parseinfo.group = 1;
                    parseinfo.index = 1;
                    parseinfo.code = quote.code + 0xf4240;
                } else
                {
                    parseinfo.group = 0;
                    parseinfo.index = 1;
                    parseinfo.code = quote.code;
                }
                parseinfo.label = quote.name.trim();
                QuoteSettings.getInstance().apply(parseinfo);
                Intent intent = new Intent(owner.getActivity(), QM_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
            }
        }
    }
}
