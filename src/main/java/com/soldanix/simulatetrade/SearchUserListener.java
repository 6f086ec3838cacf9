/*
 * Click handler owned by HomeActivity that opens SearchUserActivity with a plain intent, with no
 * extras or flags.
 */
package com.soldanix.simulatetrade;

import android.content.Intent;
import android.view.View;

class SearchUserListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        activity.startActivity(new Intent(activity, SearchUserActivity.class));
    } 
    
    SearchUserListener(HomeActivity fact)
    {
        activity = fact;
    } 
    
    final HomeActivity activity;
}
