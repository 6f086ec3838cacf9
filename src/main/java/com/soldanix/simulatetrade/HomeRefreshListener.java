package com.soldanix.simulatetrade;

import com.soldanix.widget.XListView;

class HomeRefreshListener implements XListView.XListViewListener
{
    /**
     * Reloads both the banners and the home list, through the activity's network requester.
     */
    @Override
    public void onRefresh()
    {
        activity.loader.loadBanners();
        activity.tradeList.loadHomeData(activity.getLoadingHelper());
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
