/*
 * Click handler for the header's buy button. It starts SelectBuyStockActivity with no extras;
 * unlike BuyItemListener, it passes no stock name or code.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class OpenBuyPageListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), SelectBuyStockActivity.class);
        fragment.startActivity(fact);
    } 
    
    OpenBuyPageListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
