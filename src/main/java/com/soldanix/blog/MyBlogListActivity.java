/*
 * Shows one blogger's profile header and a paged list of their blogs. onCreate reads the blogger
 * uid from the "buid" extra, adds the header view and issues the first load; MyBlogListCallback
 * hands replies to onBlogListLoaded, which fills the header from the first page, appends blog
 * records and advances page. MyBlogPullListener drives later loads, and the user field filled here
 * is read by OpenUserHomeListener and FollowClickListener.
 */
package com.soldanix.blog;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBlogListActivity extends BaseActivity {

	/**
	 * Empty-state text; the adapter hides it once blogs exist.
	 */
	private TextView emptyView;
	XListView listView;
	View loadingView;

	/**
	 * Parsed blog records: field 0 is the blog id, 1 the title, 2 the content text, 3 the time, 4
	 * to 6 the author's uid, name and avatar, and 7 the collected flag.
	 */
	List<String[]> blogs = new ArrayList<String[]>();
	/**
	 * Blogger shown in the header; only serverUid is set until the first page arrives.
	 */
	UserAccount user = new UserAccount();
	/**
	 * Next page to request; 1 means the reply replaces the list and refreshes the header.
	 */
	int page = 1;
	private BlogAdapter adapter;
	
	ImageView avatarView;
	TextView signatureView;
	TextView rankView;
	TextView followButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);
		Intent intent = getIntent();
		// The uid is 0 if the extra is absent.
		user.serverUid = intent.getIntExtra("buid", 0);
		
		setHeadTitle("高手博客");
		
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.xlv);
		
		emptyView = (TextView) findViewById(R.id.kc);
		emptyView.setText("还没有发布博客呢");
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_blogger, null);
		avatarView = (ImageView) headerView.findViewById(R.id.blogger_tx);
		ImageLoader.getInstance().displayImage(user.photoUrl, avatarView, ImageOptions.getDefaultOptions());
		rankView = (TextView) headerView.findViewById(R.id.blogger_dj);
		followButton = (TextView) headerView.findViewById(R.id.blogger_follow);
		signatureView = (TextView) headerView.findViewById(R.id.blogger_qm);
		
		listView.addHeaderView(headerView);
		adapter = new BlogAdapter();
		listView.setAdapter(adapter);
		TypedArray ta = obtainStyledAttributes(new int[]{R.attr.divider_line});
		listView.setDivider(ta.getDrawable(0));
		ta.recycle();
		listView.setDividerHeight((int) ChartUtils.dpToPx(2));
		
		listView.setXListViewListener(new MyBlogPullListener(this));
		loadBlogs();
		listView.setOnItemClickListener(new MyBlogItemClickListener(this));
		avatarView.setOnClickListener(new OpenUserHomeListener(this));
		followButton.setOnClickListener(new FollowClickListener(this));
	}

	final void loadBlogs() {
		// The URL takes the signed-in uid, the blogger uid, the fixed value 3, the page and 20
		// blogs per page.
		String url = String.format(ApiUrls.BLOG_LIST_URL, AccountManager.getInstance().getProfile().getServerUid(), user.serverUid, 3, page, 20);
		getLoadingHelper().request(url, new MyBlogListCallback(this));
	}
	
	/**
	 * Parses a "<|>" reply: field 0 "1" marks success, field 1 holds the error message, field 2
	 * the last page number, and records follow from field 4.
	 */
	void onBlogListLoaded(String data) {
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(data)) {
			String[] st = data.split("<\\|>");
			if (st[0].equals("1")) {
				
				int startIndex = 4;
				// On page 1, field 4 is the blogger profile, not a blog, so blogs start at field 5
				// instead.
				if (page == 1) {
					blogs.clear();
					listView.setPullLoadEnable(true);
					
					// Profile values: 0 uid, 1 nickname, 2 photo URL, 3 signature, 4 follow flag,
					// 5 rank text.
					String[] s = st[4].split("<~>");
					
					user.serverUid = Utils.parseInt(s[0]);
					user.nickName = s[1];
					user.photoUrl = s[2];
					user.sign = s[3];
					setHeadTitle(user.nickName);
					// An empty signature leaves the header's existing text in place.
					if (!TextUtils.isEmpty(user.sign)) {
						signatureView.setText(user.sign);
					}
					ImageLoader.getInstance().displayImage(user.photoUrl, avatarView, ImageOptions.getDefaultOptions());
					rankView.setText(s[5]);
					followButton.setText(s[4].equals("1") ? "取消关注" : "关注");
					
					startIndex = 5;
				}
				// Reaching the last page turns load-more off; e.g. page 2 with field 2 equal to 2.
				if (page == Utils.parseInt(st[2])) {
					listView.setPullLoadEnable(false);
				}
				for (int i = startIndex; i < st.length; i++) {
					String[] s = st[i].split("<~>");
					// Only records whose first field has more than one character are kept.
					if (s[0].length() > 1) {
						blogs.add(s);
					}
				}
				// Advanced after every successful reply, so the next onLoadMore asks for the
				// following page.
				page++;
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(this, st[1]);
			}
		}
	}

	class BlogAdapter extends BaseAdapter {
		BlogViewHolder holder = null;

		// outer activity, used by BlogAvatarClickListener
		final MyBlogListActivity activity = MyBlogListActivity.this;

		/**
		 * Index 0 is the icon for a collected blog and index 1 the icon for one not collected;
		 * getView picks by field 7.
		 */
		TypedArray icons = obtainStyledAttributes(new int[] {R.attr.collect_red, R.attr.collect_line});
		
		@Override
		public int getCount() {
			// getCount also hides the empty text as soon as there is at least one blog.
			if (blogs.size() > 0) {
				emptyView.setVisibility(View.GONE);
			}
			return blogs.size();
		}

		@Override
		public Object getItem(int position) {
			return blogs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new BlogViewHolder();
				convertView = LayoutInflater.from(MyBlogListActivity.this).inflate(R.layout.item_blog, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.blog_content);
				holder.timeView = (TextView) convertView.findViewById(R.id.blog_time);
				holder.titleView = (TextView) convertView.findViewById(R.id.blog_title);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.blog_tx);
				holder.collectView = (ImageView) convertView.findViewById(R.id.blog_iscollect);
				convertView.setTag(holder);
			} else {
				holder = (BlogViewHolder) convertView.getTag();
			}
			// A record with too few fields throws here, and the row keeps values from its previous
			// binding.
			try {
				String[] st = blogs.get(position);
				holder.titleView.setText(st[1]);
				holder.contentView.setText(st[2]);
				holder.timeView.setText(st[3]);
				ImageLoader.getInstance().displayImage(st[6], holder.avatarView, ImageOptions.getDefaultOptions());
				holder.collectView.setImageResource(st[7].equals("1") ? icons.getResourceId(0, 0) : icons.getResourceId(1, 0));
				
				// A new listener per bind carries this row's position, so a recycled view opens
				// the author of the blog it now shows.
				holder.avatarView.setOnClickListener(new BlogAvatarClickListener(this, position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class BlogViewHolder {
			TextView contentView;
			TextView timeView;
			TextView titleView;
			ImageView avatarView;
			ImageView collectView;
		}
	}

	
}
