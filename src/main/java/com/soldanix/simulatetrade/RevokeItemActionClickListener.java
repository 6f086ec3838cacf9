package com.soldanix.simulatetrade;

import android.view.View;

/** "Revoke" button in the list item; submits the revoke request. */
class RevokeItemActionClickListener implements View.OnClickListener {
    final RevokeActivity.RevokeListAdapter owner;
    final int position;

    RevokeItemActionClickListener(RevokeActivity.RevokeListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Field [0] is passed to revokeOrder. The flag is true only when field [11], trimmed,
        // equals "1".
        String str = owner.activity.orders.get(position)[0];
        // RevokeDetailCallback dismisses progressDialog on success and on error.
        owner.activity.showProgress();

        String str2 = owner.activity.orders.get(position)[11];
        boolean flg = (str2.trim().equals("1"));
        owner.activity.revokeOrder(flg, str);
    }
}
