package com.soldanix.market;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubListHandler extends Handler {
    final SubListTypeActivity activity;

    SubListHandler(SubListTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 4099 hides the footer and refreshes the list. While more items remain it also
        // scrolls to itemCount.
        if (msg.what == 4099) {
            activity.footerView.setPadding(0, -100, 0, 0);
            activity.footerView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            if (activity.hasMore) {
                int lastPosition = activity.itemCount;
                activity.listView.setSelection(lastPosition);
            }
        }
    }
}
