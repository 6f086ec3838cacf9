/*
 * Click handler for a row's detail button. It opens DealRecordActivity with the fragment's current
 * user and an integer taken from that row's record.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.simulatetrade.util.Utils;

class DealRecordListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(adapter.fragment.getActivity(), DealRecordActivity.class);
        Bundle it = new Bundle();
        it.putSerializable("user", adapter.fragment.currentUser);
        // Field 10 is parsed with Utils.parseInt and stored under "sid". currentUser goes in as a
        // Serializable.
        it.putInt("sid", Utils.parseInt(adapter.fragment.records.get(position)[10]));
        fact.putExtras(it);
        adapter.fragment.startActivity(fact);
    } 
    
    DealRecordListener(com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter fact, int i)
    {
        adapter = fact;
        position = i;
    } 
    
    final com.soldanix.simulatetrade.HoldPositionFragment.PositionAdapter adapter;
    final int position;
}
