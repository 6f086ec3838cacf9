/*
 * Click handler for a row's quote button. It builds a ParseInfo from the row's code and name,
 * applies it to QuoteSettings and opens QM_MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ParseInfo;
import com.soldanix.market.QM_MainActivity;
import com.soldanix.simulatetrade.util.Utils;

class QuickTradeListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        ParseInfo quickParseData = new ParseInfo();
        quickParseData.code = Utils.parseInt(adapter.fragment.records.get(position)[0]);
        // A code that parses to 0 ends the click without changing settings or opening anything.
        if (quickParseData.code == 0)
            return;
        quickParseData.group = QuoteSettings.getInstance().getCodeKind(quickParseData.code);
        // When getCodeKind reports group 1, the code is offset by 1000000, so 12345 becomes
        // 1012345. The group is looked up before the offset is added.
        if (quickParseData.group == 1)
            quickParseData.code += 1000000;
        quickParseData.label = adapter.fragment.records.get(position)[1].trim();
        quickParseData.index = 0;
        QuoteSettings.getInstance().apply(quickParseData);
        Intent fact = new Intent(adapter.fragment.getActivity(), QM_MainActivity.class);
        fact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.fragment.startActivity(fact);
    } 
    
    QuickTradeListener(com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter fact, int i)
    {
        adapter = fact;
        position = i;
    } 
    
    final com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter adapter;
    final int position;
}
