/*
 * After the nickname dialog reports a new name, reloads the user info and shows the new name at
 * once in nameView.
 */
package com.soldanix.personalcenter;

class InfoUpdateCallback implements NicknameDialog.OnNameChangedListener {
    final PersonalInformationActivity activity;

    InfoUpdateCallback(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onNameChanged(String name) {
        this.activity.loadUserInfo();
        this.activity.nameView.setText(name);
    }
}
