/*
 * Click handler for the header's sell button. It starts SelectSellStockActivity with no extras,
 * unlike SellItemListener, which passes fields from one row.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class OpenSellPageListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), SelectSellStockActivity.class);
        fragment.startActivity(fact);
    } 
    
    OpenSellPageListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
