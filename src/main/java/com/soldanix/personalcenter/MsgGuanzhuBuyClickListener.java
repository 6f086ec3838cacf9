/*
 * Opens BuyActivity for a buy entry in MsgGuanzhuFragment's list, passing columns 0 and 1 as
 * "name" and "code". The array given here is the entry's content split on "<^>" by the adapter,
 * not the whole row.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldanix.simulatetrade.BuyActivity;

class MsgGuanzhuBuyClickListener implements View.OnClickListener {
    final MsgGuanzhuFragment.MsgGuanzhuAdapter adapter;
    final String[] item;

    MsgGuanzhuBuyClickListener(MsgGuanzhuFragment.MsgGuanzhuAdapter adapter, String[] item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                BuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", item[0]);
        bundle.putString("code", item[1]);
        intent.putExtras(bundle);
        adapter.fragment.startActivity(intent);
    }
}
