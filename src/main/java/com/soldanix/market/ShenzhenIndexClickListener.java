/*
 * Opens the index with code 399001 through openStock, which maps it to group 1, index 19, code
 * 1399001.
 */
package com.soldanix.market;

import android.view.View;

class ShenzhenIndexClickListener implements View.OnClickListener {
    final MarketListFragment owner;

    ShenzhenIndexClickListener(MarketListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.openStock(399001);
    }
}
