package com.soldanix.simulatetrade.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.cf8.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader and holds its display presets: default (the view keeps its own image
 * until loaded), avatar (default head image) and picture (loading and failure images), plus a
 * listener that sizes a loaded picture to the width it has.
 */
public class ImageOptions {

	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_tx)
			.showImageForEmptyUri(R.drawable.default_tx)
			.showImageOnFail(R.drawable.default_tx)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	private static final DisplayImageOptions PICTURE_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading)
			.showImageForEmptyUri(R.drawable.no_img)
			.showImageOnFail(R.drawable.no_img)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Starts the image loader with the default preset; MyApplication calls it once.
	 */
	public static void init(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(DEFAULT_OPTIONS)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	public static DisplayImageOptions getDefaultOptions() {
		return DEFAULT_OPTIONS;
	}

	public static DisplayImageOptions getAvatarOptions() {
		return AVATAR_OPTIONS;
	}

	public static DisplayImageOptions pictureOptions() {
		return PICTURE_OPTIONS;
	}

	/**
	 * Once loaded, the view is sized to the picture (one image pixel per dp), narrowed to the
	 * width its parent has (the screen width before layout), keeping the aspect ratio.
	 */
	public static ImageLoader.ImageLoadingListener pictureListener(final Context context) {
		return new ImageLoader.ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String url, View view) {
			}

			@Override
			public void onLoadingFailed(String url, View view) {
			}

			@Override
			public void onLoadingComplete(String url, View view, Bitmap bitmap) {
				if (bitmap == null || bitmap.getWidth() == 0 || view == null) {
					return;
				}
				int available = DensityUtil.getScreenWidth(context);
				if (view.getParent() instanceof View) {
					View parent = (View) view.getParent();
					int inner = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
					if (inner > 0) {
						available = inner;
					}
				}
				int width = Math.min(DensityUtil.dipToPx(context, bitmap.getWidth()), available);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				if (params == null) {
					return;
				}
				params.width = width;
				params.height = width * bitmap.getHeight() / bitmap.getWidth();
				view.setLayoutParams(params);
			}
		};
	}
}
