/*
 * When a user info load completes, ignores the delivered account and has
 * PersonalInformationActivity redraw through refreshInfo.
 */
package com.soldanix.personalcenter;

import com.soldanix.data.UserProfile;
import com.soldanix.model.UserAccount;

class RefreshCallback implements UserProfile.UserInfoCallback {
    final PersonalInformationActivity activity;

    RefreshCallback(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onUserInfo(UserAccount user) {
        this.activity.refreshInfo();
    }
}
