/*
 * Item action listener for the decorator adapter that wraps PositionAdapter. Both callbacks ignore
 * the event, so row actions come only from the buttons wired in getView.
 */
package com.soldanix.simulatetrade;

import android.view.View;

import com.soldanix.widget.listadapter.DecoratorAdapter;

class PositionItemListener implements DecoratorAdapter.ItemActionListener
{
    @Override
    public void onItemClick(View view, int position)
    {
    } 
    
    @Override
    public void onItemLongClick(View view, int position)
    {        
    }
    
    PositionItemListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
