package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class HomeRefreshListener implements XListView.XListViewListener
{
    /**
     * Reloads both the loader and the trade list, passing the current load parameters.
     */
    @Override
    public void onRefresh()
    {
        activity.loader.refresh();
        activity.tradeList.loadRooms(activity.getLoadParams());
    } 
    
    @Override
    public void onLoadMore()
    {
    } 
    
    HomeRefreshListener(HomeActivity fact)
    {
        activity = fact;
    } 
    
    final HomeActivity activity;
}
