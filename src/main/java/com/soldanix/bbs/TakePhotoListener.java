package com.soldanix.bbs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.soldanix.ui.ListDialog;

import java.io.File;

/**
 * Starts the camera, which writes the photo to imagePath/edtimg.jpg; the result comes back under
 * PHOTO_REQUEST_CAMERA.
 */
class TakePhotoListener implements ListDialog.OnSelectListener {
	final EditActivity activity;

	TakePhotoListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int item) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.imagePath, "edtimg.jpg")));
		activity.startActivityForResult(intent, activity.PHOTO_REQUEST_CAMERA);
	}
}
