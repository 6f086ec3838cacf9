/*
 * Click handler for a row's sell button. It opens SellActivity with fields 1, 0 and 3 of that
 * row's record, read at click time by the stored position.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SellItemListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(adapter.fragment.getActivity(), SellActivity.class);
        Bundle it = new Bundle();
        it.putString("name", adapter.fragment.records.get(position)[1]);
        it.putString("code", adapter.fragment.records.get(position)[0]);
        // getView makes this button clickable only when field 3 parses above zero and the account
        // is valid. The field is passed on unchanged.
        it.putString("kmsl", adapter.fragment.records.get(position)[3]);
        fact.putExtras(it);
        adapter.fragment.startActivity(fact);
    } 
    
    SellItemListener(com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter fact, int i)
    {
        adapter = fact;
        position = i;
    } 
    
    final com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter adapter;
    final int position;
}
