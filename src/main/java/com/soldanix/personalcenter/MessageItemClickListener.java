/*
 * Opens PrivateMessageActivity for the conversation tapped in MessageListFragment.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.live.PrivateMessageActivity;
import com.soldanix.simulatetrade.util.Utils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListFragment fragment;

    MessageItemClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // List position is one past the item index and position 0 is ignored, so position 3 reads
        // items[2]. Column 2 is sent as "name", and column 0, parsed to an int, as "revuid".
        if (arg2 - 1 >= 0) {
            Intent intent = new Intent(fragment.getActivity(), PrivateMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", fragment.items.get(arg2 - 1)[2]);
            bundle.putInt("revuid", Utils.parseInt(fragment.items.get(arg2 - 1)[0]));
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

}
