/*
 * Click handler for the header's arrow icon; it forwards every click to the fragment's
 * toggleDetail.
 */
package com.soldanix.simulatetrade;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        fragment.toggleDetail();
    } 
    
    ExpandToggleListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
