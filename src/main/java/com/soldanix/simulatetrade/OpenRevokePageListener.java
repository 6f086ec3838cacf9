/*
 * Click handler bound to the header's revokeText view. It starts RevokeActivity without extras or
 * flags, whichever account the fragment shows.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class OpenRevokePageListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent fact = new Intent(fragment.getActivity(), RevokeActivity.class);
        fragment.startActivity(fact);
    } 
    
    OpenRevokePageListener(HoldPositionFragment fact)
    {
        fragment = fact;
    } 
    
    final HoldPositionFragment fragment;
}
