/*
 * Submits a revoke for the row at the stored position. Field 0 is the order number, and field 11
 * sets the bid flag, which is true only when it trims to "1".
 */
package com.soldanix.simulatetrade;

import android.view.View;

/** "Revoke" button in the list item; submits the revoke request. */
class RevokeItemActionClickListener implements View.OnClickListener {
    final RevokeActivity owner;
    final int position;

    RevokeItemActionClickListener(RevokeActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String orderNo = owner.orders.get(position)[0];
        // The progress dialog is shown before the revoke request is made.
        owner.showProgress();

        String bidFlag = owner.orders.get(position)[11];
        boolean isBid = (bidFlag.trim().equals("1"));
        owner.revokeOrder(isBid, orderNo);
    }
}
