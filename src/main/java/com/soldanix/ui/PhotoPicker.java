package com.soldanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.soldanix.simulatetrade.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets one picture from the camera or the album into photoFile/photoName (photoFile is the
 * folder, photoName the file in it), for the activity to upload.
 */
public class PhotoPicker {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	private Activity activity;
	public File photoFile;
	public String photoName = "photo.jpg";

	public PhotoPicker(Activity activity) {
		this.activity = activity;
		photoFile = new File(BitmapUtils.getCacheDirPath(activity));
	}

	/**
	 * The camera writes straight into the picture file.
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFile, photoName)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * Returns the picture file when this result was one of the picker's and the picture is in
	 * place, else null. An album picture is decoded scaled down and written to the file as JPEG.
	 */
	public File handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		File photo = new File(photoFile, photoName);
		if (requestCode == REQUEST_CAMERA) {
			return photo.exists() ? photo : null;
		}
		if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			Bitmap bitmap = BitmapUtils.decodeUriSampled(activity, data.getData());
			if (bitmap == null) {
				return null;
			}
			try {
				FileOutputStream out = new FileOutputStream(photo);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				return photo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
