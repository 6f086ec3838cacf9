/*
 * Click handler bound to costDetailText. It opens TraderRecordActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and the fragment's currentUser as the "user" extra, read at click time
 * so the account sent is whichever one the fragment then holds.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class OpenTraderRecordWithUserListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), TraderRecordActivity.class);
        fact.putExtra("user", fragment.currentUser);
        fact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(fact);
    } 
    
    OpenTraderRecordWithUserListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
