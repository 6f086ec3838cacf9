package com.soldanix.simulatetrade.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * The folder for picked and camera images, and image decoding scaled down by inSampleSize.
 */
public class BitmapUtils {

	/** Longest side, in pixels, a decoded image is scaled down to at most about. */
	private static final int MAX_SIDE = 800;

	/**
	 * The app's external cache folder when there is one, else its internal cache folder.
	 */
	public static String getCacheDirPath(Activity activity) {
		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	public static Bitmap decodeFileSampled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns null when the image can't be read.
	 */
	public static Bitmap decodeUriSampled(Activity activity, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int sample = 1;
		int side = Math.max(options.outWidth, options.outHeight);
		while (side / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}
}
