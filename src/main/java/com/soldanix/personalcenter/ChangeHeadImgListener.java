/*
 * On any list-dialog selection, starts ChangeHeadimgActivity for a result; its reply reaches the
 * activity's onActivityResult under request code 200.
 */
package com.soldanix.personalcenter;

import android.content.Intent;

import com.soldanix.ui.ListDialog;

class ChangeHeadImgListener implements ListDialog.OnSelectListener {
    final PersonalInformationActivity activity;

    ChangeHeadImgListener(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onSelect(int item) {
        this.activity.startActivityForResult(new Intent(this.activity, ChangeHeadimgActivity.class), 200);
    }
}
