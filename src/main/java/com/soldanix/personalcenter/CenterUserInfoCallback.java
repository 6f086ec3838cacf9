/*
 * Fills the personal-center header from a loaded UserAccount: it stores the account in the
 * activity's userInfo, then loads the avatar image and sets the nickname and signature views,
 * using a placeholder text when the signature is empty.
 */
package com.soldanix.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.soldanix.data.UserProfile;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;

class CenterUserInfoCallback implements UserProfile.UserInfoCallback {
    final PersonalCenterActivity activity;

    CenterUserInfoCallback(PersonalCenterActivity personalCenterActivity) {
        this.activity = personalCenterActivity;
    }

    @Override
    public void onUserInfo(UserAccount user) {
        // Stored first, because the lines below read the account back through activity.userInfo
        // rather than the parameter.
        this.activity.userInfo = user;
        ImageLoader.getInstance().displayImage(this.activity.userInfo.photoUrl, this.activity.avatarView, ImageOptions.getDefaultOptions());
        this.activity.nameView.setText(this.activity.userInfo.nickName);
        // TextUtils.isEmpty treats null and an empty string alike, so both show the placeholder.
        if (TextUtils.isEmpty(this.activity.userInfo.sign)) {
            this.activity.signatureView.setText("暂时没有写签名");
        } else {
            this.activity.signatureView.setText(this.activity.userInfo.sign);
        }
        if (this.activity.userInfo.isMaster) {
            // The level row is visible only for master accounts and gone otherwise.
            this.activity.levelLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.levelLayout.setVisibility(View.GONE);
        }
    }
}
