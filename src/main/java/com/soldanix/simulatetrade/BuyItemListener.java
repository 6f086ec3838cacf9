/*
 * Click handler for a holding row's buy button. It opens BuyActivity with that row's stock, read
 * from the fragment's records at click time using the row position given at construction.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BuyItemListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(adapter.fragment.getActivity(), BuyActivity.class);
        Bundle it = new Bundle();
        // Record field 1 goes in as "name" and field 0 as "code".
        it.putString("name", adapter.fragment.records.get(position)[1]);
        it.putString("code", adapter.fragment.records.get(position)[0]);
        fact.putExtras(it);
        adapter.fragment.startActivity(fact);
    } 
    
    BuyItemListener(com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter fact, int i)
    {
        adapter = fact;
        position = i;
    } 
    
    final com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter adapter;
    final int position;
}
