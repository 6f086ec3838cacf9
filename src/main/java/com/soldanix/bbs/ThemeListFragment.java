/*
 * Shows the list of themes; tapping a theme opens its post list. onCreate builds and caches the
 * view, draws any theme string cached under "themebar" at once, then requests a fresh copy;
 * onCreateView only detaches and returns the cached view. Both the cached and the downloaded
 * string go through parseThemes, which rewrites the cache, rebuilds themes and refreshes the
 * adapter.
 */
package com.soldanix.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ThemeListFragment extends BaseFragment {
	
	View rootView;
	View loadingView;
	
	XListView listView;
	
	ThemeAdapter adapter;
	
	/**
	 * Each row holds one theme's fields: 0 is passed as "cid", 1 is the name, 2 the info text, 3
	 * the image URL and 4 the post count.
	 */
	List<String[]> themes = new ArrayList<String[]>();
	
	/** Lets the request callback apply a downloaded theme list. */
	static boolean applyThemeData(ThemeListFragment fragment, String content) {
		return fragment.parseThemes(content);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// 缓存的rootView需要判断是否已被添加到parent，如果有就需要移除，否则会引起：IllegalStateException: The specified child already has a parent
		if (rootView != null) {
			// onCreate has run, so rootView is set, but it may still be attached to an earlier
			// container.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = inflateView(R.layout.xlistview_notitlebar);
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		
		listView = (XListView) rootView.findViewById(R.id.xlv);
		// Only pull-to-refresh is used; load-more stays off, so ThemeRefreshListener.onLoadMore
		// has nothing to do.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new ThemeRefreshListener());
		listView.setOnItemClickListener(new ThemeItemClickListener(this));
		
		adapter = new ThemeAdapter();
		listView.setAdapter(adapter);
		
		// A string cached by an earlier run is drawn before the network answers, so the list is
		// filled even if the request fails.
		String data = SharedPrefs.getInstance().getCachePrefs().getString("themebar", null);
		if (data != null) {
			parseThemes(data);
		}
		
		loadThemes();
		
	}
	
	private void loadThemes() {
		((BaseFragmentActivity) getHostActivity()).getLoadingHelper().request(ApiUrls.BBS_0603_URL, new TopicLoadCallback(this));
	}
	
	boolean parseThemes(String content) {
		// The cache is written before parsing, so the next launch gets this exact string, even one
		// that yields no rows.
		SharedPrefs.getInstance().putCacheData("themebar", content);
		themes.clear();
		// Records are split on "<~>" and fields on "<^>"; empty records and records with one field
		// are skipped.
		String postThemes[] = content.split("<~>");
		for (int i = 0; i < postThemes.length; i++) {
			if (TextUtils.isEmpty(postThemes[i])) continue;
			String[] postTheme = postThemes[i].split("<\\^>");
			if (postTheme.length > 1) themes.add(postTheme);
		}
		adapter.notifyDataSetChanged();
		// Returns true whatever was parsed.
		return true;
	}
	
	private class ThemeAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_post_theme, null);
			
			TextView nameView = (TextView) view.findViewById(R.id.cbtheme_name);
			TextView infoView = (TextView) view.findViewById(R.id.cbtheme_info);
			TextView postNumView = (TextView) view.findViewById(R.id.cbtheme_postnum);
			ImageView imageView = (ImageView) view.findViewById(R.id.cbtheme_img);
			
			String[] data = themes.get(position);
			nameView.setText(data[1]);
			infoView.setText(data[2]);
			// Field 4 is shown inside the count text, so "12" gives "帖子数 12 条".
			postNumView.setText("帖子数 " + data[4] + " 条");
			ImageLoader.getInstance().displayImage(data[3], imageView, ImageOptions.getDefaultOptions());
			
			return view;
		}
		
	}
	
	private class ThemeRefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// A pull-down repeats the same request made in onCreate.
			loadThemes();
		}

		@Override
		public void onLoadMore() {
			
		}
		
	}

}
