/*
 * Reacts to a list-dialog selection by calling pickFromAlbum on the activity's photoPicker; the
 * selected item index is ignored.
 */
package com.soldanix.personalcenter;

import com.soldanix.ui.ListDialog;

class AlbumPickListener implements ListDialog.OnSelectListener {
    final PersonalInformationActivity activity;

    AlbumPickListener(PersonalInformationActivity personalInformationActivity) {
        this.activity = personalInformationActivity;
    }

    @Override
    public void onSelect(int item) {
        this.activity.photoPicker.pickFromAlbum();
    }
}
