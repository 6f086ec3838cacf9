/*
 * Click handler bound to frozenDetailText. It opens BonusActivity for the shown account, passing
 * its serverUid as "uid".
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

import com.soldanix.personalcenter.BonusActivity;

class OpenBonusListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), BonusActivity.class);
        fact.putExtra("uid", fragment.currentUser.serverUid);
        // If a BonusActivity is already in the task, the activities above it are closed instead of
        // stacking a new copy.
        fact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(fact);
    } 
    
    OpenBonusListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
