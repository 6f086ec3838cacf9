/*
 * Opens the index with code 399006 through openStock, which maps it to group 1, index 19, code
 * 1399006.
 */
package com.soldanix.market;

import android.view.View;

class ChiNextIndexClickListener implements View.OnClickListener {
    final MarketListFragment owner;

    ChiNextIndexClickListener(MarketListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.openStock(399006);
    }
}
