/*
 * Opens the index with code 1 through openStock, which maps it to group 0, index 9, code 1.
 */
package com.soldanix.market;

import android.view.View;

class ShanghaiIndexClickListener implements View.OnClickListener {
    final MarketListFragment owner;

    ShanghaiIndexClickListener(MarketListFragment owner) {
        this.owner = owner;
    }
    public void onClick(View view)
    {
        owner.openStock(1);
    }
}
