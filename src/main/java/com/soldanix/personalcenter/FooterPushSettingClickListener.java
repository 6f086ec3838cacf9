/*
 * Opens the push settings screen when the footer link under MsgGuanzhuFragment's list is tapped.
 * The activity is started from the fragment.
 */
package com.soldanix.personalcenter;

import android.content.Intent;
import android.view.View;

import com.soldanix.other.PushSettingActivity;

class FooterPushSettingClickListener implements View.OnClickListener {
    final MsgGuanzhuFragment fragment;

    FooterPushSettingClickListener(MsgGuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PushSettingActivity.class);
        fragment.startActivity(intent);
    }
}
