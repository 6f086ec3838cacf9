package com.soldanix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldanix.live.WatchCBGActivity;
import com.soldanix.simulatetrade.util.Utils;

class CbgItemClickListener implements AdapterView.OnItemClickListener {
    final MyCBGActivity activity;

    CbgItemClickListener(MyCBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
        // Position minus one maps the tap to cbgs. An out-of-range index, including a tap at
        // position 0, ends in the catch and opens nothing. Field 1 is passed as "cbgid".
        try {
            Intent intent = new Intent(activity, WatchCBGActivity.class);
            Bundle mbBundle = new Bundle();
            mbBundle.putInt("cbgid", Utils.parseInt(activity.cbgs.get(arg2 - 1)[1]));
            intent.putExtras(mbBundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
