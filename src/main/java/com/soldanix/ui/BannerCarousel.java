/*
 * Shows a looping image banner backed by a ViewPager, filled first from the cached server reply
 * and then from a fresh request for the same banner id. Both sources go through parseBanners,
 * which splits the text into BannerItem records. When any record is valid, renderBanners rebuilds
 * the dots and page views and starts the auto-scroll thread. The adapter maps every position onto
 * the pages array by modulo, and the page, click and auto-scroll helpers read the package-private
 * fields directly.
 */
package com.soldanix.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;

import java.lang.reflect.Field;
import java.util.Arrays;

public class BannerCarousel {
	private FrameLayout container;
	ViewPager viewPager;
	private LinearLayout dotsLayout;
	private ImageView[] dots;
	private NetworkRequester requester;
	int bannerId;
	ImageView[] pages;
	BannerItem[] items;
	Activity activity;
	/**
	 * Bound to the looper of the thread that builds the carousel, so page advances posted from the
	 * auto-scroll thread run there.
	 */
	Handler handler = new Handler();
	/**
	 * Cleared by stopAutoScroll; the auto-scroll loop exits only after its current six-second
	 * sleep ends.
	 */
	boolean running = true;
	Thread autoScrollThread;

	public BannerCarousel(
			Activity act
			, NetworkRequester networkRequester
			, int bId
			, FrameLayout layout
			, ViewPager vp
			, LinearLayout dotsViews) {
		activity = act;
		requester = networkRequester;
		bannerId = bId;
		container = layout;
		viewPager = vp;
		dotsLayout = dotsViews;
		// setupViewPager must run first so that the adapter and the placeholder page exist before
		// cached or fresh data replaces them.
		setupViewPager();
		loadCachedBanners();
		loadBanners();
	}

	public BannerCarousel(
			Activity act
			, NetworkRequester networkRequester
			, int bId) {
		activity = act;
		requester = networkRequester;
		bannerId = bId;
		container = (FrameLayout)activity.findViewById(R.id.gg_layout);
		viewPager = (ViewPager)activity.findViewById(R.id.gg_vp);
		dotsLayout = (LinearLayout)activity.findViewById(R.id.gg_group);
		setupViewPager();
		loadCachedBanners();
		loadBanners();
	}

	private void loadCachedBanners() {
		try {
			// Uses the same "gg" plus bannerId key that loadBanners writes; a missing entry yields
			// null, which hides the banner.
			parseBanners(SharedPrefs.getInstance().getCachePrefs()
					.getString("gg"+bannerId, null));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public BannerItem[] getItems() {
		//少于3个时扩充为原来的3倍
		if (items.length<3) {
			BannerItem[] tmp = new BannerItem[items.length*3];
			for (int j=0;j<tmp.length;j++) {
				tmp[j] = items[j % items.length];
			}
			items = tmp;
		}
		return items;
	}

	public void loadBanners() {
		String url = String.format(ApiUrls.BANNER_URL, bannerId);
		requester.request(url, new NetworkRequester.RequestCallback() {
			@Override
			public void onSuccess(String response) {
				// The raw reply is cached before parsing, so even a reply that parses to nothing
				// overwrites the earlier cache.
				SharedPrefs.getInstance().putCacheData("gg"+bannerId, response);
				parseBanners(response);
			}
			// A network error changes nothing, which leaves whatever the cache produced on screen.
			@Override
			public void onError(com.android.volley.VolleyError error) {}
		});
	}

	private void parseBanners(String response) {
		if (TextUtils.isEmpty(response)) {
			container.setVisibility(View.GONE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		//0	操作结果。1成功，其它值为错误代码
		//1	操作描述
		//2	返回的数据体，成功情况下为数据列表，为 0 时无数据
		String[] arr = response.split("<\\|" + ">");
		// A code other than 1, or fewer than three fields, skips the list; a description, when
		// present, is shown as a toast and the current banner stays.
		if (arr[0].equals("1") && arr.length > 2) {
			if (arr[2].equals("0")){
				container.setVisibility(View.GONE);
			} else {
				String[] itemsArr = arr[2].split("<~>");
				BannerItem[] parsed = new BannerItem[itemsArr.length];
				int n = 0;
				for(int i=0;i<itemsArr.length;i++) {
					String[] itemArr = itemsArr[i].split("<\\^>");
					// Entries with fewer than two fields are dropped; n counts only the kept ones,
					// and parsed is trimmed to n below.
					if (itemArr.length>=2) {
						BannerItem item = new BannerItem();
						item.type = Utils.parseInt(itemArr[0]);
						item.imageUrl = itemArr[1];
						item.title = itemArr.length > 2 ? itemArr[2] : null;
						item.targetId = itemArr.length > 3 ? Utils.parseInt(itemArr[3]) : 0;
						item.extra = itemArr.length > 4 ? itemArr[4] : null;
						parsed[n++] = item;
					}
				}
				if (n == 0) {
					container.setVisibility(View.GONE);
				} else {
					items = Arrays.copyOf(parsed, n);
					renderBanners();
				}
			}
		} else if (arr.length > 1) {
			ToastUtils.showShortToast(activity, arr[1]);
		}
	}

	public void setupViewPager() {
		// The height keeps a 34:9 ratio to the screen width; for example, 1080 px wide gives 285
		// px.
		float width = DensityUtil.getScreenWidth(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width,
				(int) (width / 34f * 9f));
		viewPager.setLayoutParams(lp);
		dots = new ImageView[1];
		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			ImageView iv = new ImageView(activity);
			iv.setPadding(DensityUtil.dipToPx(activity, 5), 0, 0, 0);
			dots[i] = iv;
			if (i == 0) {
				dots[i].setImageResource(R.drawable.circle_darkgray);
			} else {
				dots[i].setImageResource(R.drawable.circle_white);
			}
			dotsLayout.addView(iv);
		}
		pages = new ImageView[1];
		for (int i = 0; i < pages.length; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.img_loading);
			pages[i] = imageView;
		}
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
		// 替换 ViewPager 的滚动器以调整翻页速度
		try {
			// Reflection swaps ViewPager's private scroller so that page changes animate over 400
			// ms; if this fails, the default scroller stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			DurationScroller scroller = new DurationScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setDuration(400);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		// With the single placeholder page this is 100 * 0, so the pager starts at position 0.
		viewPager.setCurrentItem(100 * (pages.length - 1));
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// An effectively endless count lets the pager keep moving forward, with positions
			// wrapping onto pages by modulo.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// One ImageView serves many positions; adding a view that already has a parent
				// throws, and the empty catch ignores that.
				container.addView(pages[position% pages.length]);
			} catch (Exception ex) {}
			return pages[position % pages.length];
		}
	}

	class BannerItem {
		private BannerItem(){}
		int type;
		String imageUrl;
		String title;
		int targetId;
		String extra;
	}

	private void renderBanners() {
		try {
			// The dots are sized from the real item count before getItems may triple the array, so
			// each dot stands for one distinct banner.
			dots = new ImageView[items.length];
			dotsLayout.removeAllViews();
			for (int i = 0; i < dots.length; i++) {
				ImageView iv = new ImageView(activity);
				iv.setPadding(DensityUtil.dipToPx(activity, 5), 0, 0, 0);
				dots[i] = iv;
				if (i == 0) {
						dots[i].setImageResource(R.drawable.circle_darkgray);
				} else {
						dots[i].setImageResource(R.drawable.circle_white);
				}
				dotsLayout.addView(iv);
			}
			// Called to enlarge items before pages is sized from it. Example: two items give six
			// pages and two dots, and position 3 shows page 3 (item b) with dot 1 lit.
			getItems();
			pages = new ImageView[items.length];
			for (int i = 0; i < pages.length; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(items[i].imageUrl,
						imageView,ImageOptions.getDefaultOptions());
				imageView.setOnClickListener(new BannerClickListener(this));
				pages[i] = imageView;
			}
			startAutoScroll();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void startAutoScroll() {
		// A live thread is kept, so the second render after the cached data does not start another
		// scroller.
		if (autoScrollThread!=null && autoScrollThread.isAlive())
			return;
		autoScrollThread = new Thread(new AutoScrollTask(this));
		autoScrollThread.start();
	}

	public void stopAutoScroll() {
		running = false;
	}

	public void updateDots(int position) {
	  // Example: with two dots, position 5 lights dot 1.
	  int p = position % dots.length;
		for (int i = 0; i < dots.length; i++) {
				if (i == p) {
						dots[i].setImageResource(R.drawable.circle_darkgray);
				} else {
						dots[i].setImageResource(R.drawable.circle_white);
				}
		}
	}
}
