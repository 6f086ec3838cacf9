package com.soldanix.bbs;

import android.content.Intent;
import android.provider.MediaStore;

import com.soldanix.ui.ListDialog;

/**
 * Opens the album to pick one picture; the result comes back under PHOTO_REQUEST_ALBUM.
 */
class PickAlbumListener implements ListDialog.OnSelectListener {
	final EditActivity activity;

	PickAlbumListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int item) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, activity.PHOTO_REQUEST_ALBUM);
	}
}
