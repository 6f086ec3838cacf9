/*
 * Item click handler for the home list. It maps the tapped row to an item of the activity's trade
 * list, stores that item as the room on the application and opens LiveRoomTabActivity.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.live.LiveRoomTabActivity;
import com.soldanix.simulatetrade.application.MyApplication;

class HomeItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Row 2 maps to item 0 of tradeList. getApplication() must be a MyApplication, or the cast
     * throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The first two list rows are headers
        if (position - 2 >= 0)
        {
            ((MyApplication) activity.getApplication()).setRoom(activity.tradeList.getItemInfo(position - 2));
            activity.startActivity(new Intent(activity, LiveRoomTabActivity.class));
        } 
    } 
    
    HomeItemClickListener(HomeActivity fact)
    {
        activity = fact;
    } 
    
    final HomeActivity activity;
}
