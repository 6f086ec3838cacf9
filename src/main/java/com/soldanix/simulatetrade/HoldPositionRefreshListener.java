/*
 * Pull-to-refresh callback for the holdings list.
 */
package com.soldanix.simulatetrade;

import com.soldanix.data.AccountManager;
import com.soldanix.widget.XListView;

class HoldPositionRefreshListener implements XListView.XListViewListener
{
    HoldPositionRefreshListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    @Override
    public void onRefresh()
    {
        // Uses the same test as onResume: a valid account with a default uid only ends the refresh
        // animation. Anything else reloads, and QueryResultCallback then stops the refresh.
        if (fragment.currentUser.valid && AccountManager.getInstance().getProfile().hasDefaultUid())
            fragment.listView.stopRefresh();
        else
            fragment.loadData();
    } 
    
    @Override
    public void onLoadMore()
    {
    } 
    
    final HoldPositionFragment fragment;
}
