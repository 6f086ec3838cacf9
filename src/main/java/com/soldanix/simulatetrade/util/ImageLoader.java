package com.soldanix.simulatetrade.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loading facade: hands each request on to Universal Image Loader, which
 * ImageOptions.init sets up at start.
 */
public class ImageLoader {

	/**
	 * Told when an image starts loading, fails, or has been shown in its view.
	 */
	public interface ImageLoadingListener {
		void onLoadingStarted(String url, View view);

		void onLoadingFailed(String url, View view);

		void onLoadingComplete(String url, View view, Bitmap bitmap);
	}

	private static final ImageLoader INSTANCE = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Uses the default options set in ImageOptions.init.
	 */
	public void displayImage(String url, ImageView view) {
		loader().displayImage(url, view);
	}

	public void displayImage(String url, ImageView view, DisplayImageOptions options) {
		loader().displayImage(url, view, options);
	}

	public void displayImage(String url, ImageView view, ImageLoadingListener listener) {
		loader().displayImage(url, view, wrap(listener));
	}

	public void displayImage(String url, ImageView view, DisplayImageOptions options,
			ImageLoadingListener listener) {
		loader().displayImage(url, view, options, wrap(listener));
	}

	private static com.nostra13.universalimageloader.core.ImageLoader loader() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	private static SimpleImageLoadingListener wrap(final ImageLoadingListener listener) {
		if (listener == null) {
			return null;
		}
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String url, View view) {
				listener.onLoadingStarted(url, view);
			}

			@Override
			public void onLoadingFailed(String url, View view, FailReason reason) {
				listener.onLoadingFailed(url, view);
			}

			@Override
			public void onLoadingComplete(String url, View view, Bitmap bitmap) {
				listener.onLoadingComplete(url, view, bitmap);
			}
		};
	}
}
