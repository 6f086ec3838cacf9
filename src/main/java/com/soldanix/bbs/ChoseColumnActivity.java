/*
 * Lets the user pick a theme for a post drafted in the editor, then publishes it. onCreate reads
 * the draft (content, title, optional picture path and name) from intent extras, shows any cached
 * theme list at once, then requests a fresh one; each response goes through parseThemes, which
 * caches it and refills the list. The publish button needs a selected theme, and selectedIndex
 * also decides which row shows the check mark.
 */
package com.soldanix.bbs;

import android.content.Intent;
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
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.SharedPrefs;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ChoseColumnActivity extends BaseActivity {
	XListView listView;
	String content;
	String picPath;
	String picName;
	String title;

	View loadingView;
	List<String[]> themes = new ArrayList<String[]>();
	ThemeListAdapter adapter;
	/**
	 * Holds a theme id compared with field 0 of each record, not a list position; -1 means nothing
	 * is selected.
	 */
	int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);

		Intent intent = getIntent();
		content = intent.getStringExtra("con");
		title = intent.getStringExtra("title");
		picPath = intent.getStringExtra("picpath");
		picName = intent.getStringExtra("picname");

		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		setHeadTitle("选择主题吧");
		setHeadButtonText("发布");

		listView = (XListView) findViewById(R.id.xlv);
		// Only pull-to-refresh is enabled; onLoadMore below is empty because the whole list
		// arrives in one response.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new ThemeListRefreshListener());
		listView.setOnItemClickListener(new ColumnItemClickListener(this));

		adapter = new ThemeListAdapter();
		listView.setAdapter(adapter);

		// 获取主题列表的缓存
		String cached = SharedPrefs.getInstance().getCachePrefs().getString("themebar", null);
		// 有缓存数据就读缓存
		if (cached != null) {
			// Cached data fills the list immediately; the network request below still runs and
			// replaces it.
			parseThemes(cached);
		}

		loadThemes();
	}

	@Override
	public void customBtn(View view) {
		// Any value of 0 or less, including the initial -1, counts as no choice.
		if (selectedIndex <= 0) {
			ToastUtils.showShortToast(this, "请选择主题吧");
		} else {
			new PostPublisher(this, getLoadingHelper()).setCallback(new PublishDoneCallback(this)).publish(selectedIndex, content, title, picPath, picName);
		}
	}

	private void loadThemes() {
		getLoadingHelper().request(ApiUrls.BBS_0603_URL, new ColumnListCallback(this));
	}

	/**
	 * Saves the raw response first, so the next onCreate can show it before the network answers.
	 * Records are split on "<~>" and fields on "<^>" (escaped because split takes a regex), and
	 * empty records are skipped; for example "7<^>A<^>B<^>u<~><~>9<^>C<^>D<^>v" yields two records
	 * of four fields. Always returns true.
	 */
	boolean parseThemes(String response) {
		// 保存到缓存
		SharedPrefs.getInstance().putCacheData("themebar", response);

		themes.clear();
		String[] rgs = response.split("<~>");
		for (int i = 0; i < rgs.length; i++) {
			if (!TextUtils.isEmpty(rgs[i])) {
				String[] fs = rgs[i].split("<\\^>");
				themes.add(fs);
			}
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	private class ThemeListRefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadThemes();
		}

		@Override
		public void onLoadMore() {
		}
	}

	class ThemeListAdapter extends BaseAdapter {

		private ThemeListAdapter() {
		}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(ChoseColumnActivity.this).inflate(R.layout.item_post_theme, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.cbtheme_name);
			TextView infoView = (TextView) convertView.findViewById(R.id.cbtheme_info);
			TextView postNumView = (TextView) convertView.findViewById(R.id.cbtheme_postnum);
			ImageView imgView = (ImageView) convertView.findViewById(R.id.cbtheme_img);
			ImageView selectedView = (ImageView) convertView.findViewById(R.id.cbtheme_chose);

			// Each record needs at least four fields: 1 and 2 fill the text views, 3 is handed to
			// the image loader as the picture source, and 0 decides the check mark.
			String[] ss = themes.get(position);
			nameView.setText(ss[1]);
			infoView.setText(ss[2]);
			postNumView.setVisibility(View.GONE);

			// Utils.parseInt turns field 0 into an int so it can be compared with selectedIndex.
			if (selectedIndex == Utils.parseInt(ss[0])) {
				selectedView.setVisibility(View.VISIBLE);
			} else {
				selectedView.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(ss[3], imgView, ImageOptions.getDefaultOptions());
			return convertView;
		}
	}
}
