/*
 * Click handler bound to dealText. It opens TraderRecordActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * no extras, whereas OpenTraderRecordWithUserListener also passes the shown account as "user".
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class OpenTraderRecordListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), TraderRecordActivity.class);
        fact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(fact);
    } 
    
    OpenTraderRecordListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
