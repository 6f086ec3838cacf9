/*
 * Receives the reply to loadData and updates the fragment. Both outcomes end the refresh and hide
 * the loading view. A non-empty reply goes through updateView before the empty-list text is set
 * from records.
 */
package com.soldanix.simulatetrade;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.soldanix.ui.NetworkRequester;

class QueryResultCallback implements NetworkRequester.RequestCallback
{
    @Override
    public void onSuccess(String json)
    {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        if (!TextUtils.isEmpty(json))
        {
            fragment.updateView(json);
            // This check runs after updateView, so for a reply with a negative status it judges
            // emptiness on the records from before.
            if (fragment.records.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } 
            else
                fragment.emptyView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        } 
    } 
    
    @Override
    public void onError(VolleyError error)
    {
        // On error, records keeps its last contents, so earlier holdings stay listed.
        if (fragment.records.size() == 0)
            fragment.emptyView.setVisibility(View.VISIBLE);
        else
            fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.stopRefresh();
        fragment.loadingView.setVisibility(View.GONE);
    } 
    
    QueryResultCallback(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
