/*
 * Shows a paged, pull-to-refresh directory of bloggers grouped under section headings. onCreate
 * sets up the XListView and starts the first load; BloggerPullListener reloads from page 1 or asks
 * for the next page, and BloggerListCallback fills the shared bloggers list, advances page and
 * refreshes BloggerAdapter. Each blogger record is a String array whose field 0 is the group key,
 * 2 the name, 3 the avatar URL and 4 a flag for the new badge.
 */
package com.soldanix.blog;

import android.content.res.TypedArray;
import android.os.Bundle;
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
import com.soldanix.widget.XListView;
import com.soldanix.widget.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;

public class BloggerListActivity extends BaseActivity {

	/**
	 * Next page to request; 1 means the next reply replaces the list, and the callback increments
	 * it after each successful load.
	 */
	int page = 1;
	XListView listView;
	BloggerAdapter adapter;
	View loadingView;
	/**
	 * Rows parsed by BloggerListCallback; read by the adapter and by BloggerItemClickListener.
	 */
	List<String[]> bloggers = new ArrayList<String[]>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);
		setHeadTitle("博客名录");
		
		listView = (XListView) findViewById(R.id.xlv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new BloggerPullListener());
		
		// The divider drawable comes from the current theme attribute; the TypedArray is recycled
		// right after reading it.
		TypedArray ta = obtainStyledAttributes(new int[]{R.attr.divider_line});
		listView.setDivider(ta.getDrawable(0));
		ta.recycle();
		listView.setDividerHeight((int) ChartUtils.dpToPx(2));
		
        adapter = new BloggerAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BloggerItemClickListener(this));
        
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		loadBloggers();
	}

	private void loadBloggers() {
		// Requests the current page with 30 bloggers per page.
		String url = String.format(ApiUrls.BLOG_BLOGLIST_URL, page, 30);
		getLoadingHelper().request(url, new BloggerListCallback(this));
	}
	
	private class BloggerPullListener implements XListView.XListViewListener{

		@Override
		public void onRefresh() {
			// Resetting to page 1 makes the callback clear the old rows and re-enable load-more.
			page = 1;
			loadBloggers();
		}

		@Override
		public void onLoadMore() {
			loadBloggers();
		}
		
	}
	

    class BloggerAdapter extends BaseAdapter {
    	BloggerViewHolder holder = null;
		@Override
		public int getCount() {
			return bloggers.size();
		}

		/**
		 * Rows read bloggers directly by position, so no item object or id is provided.
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new BloggerViewHolder();
				convertView = LayoutInflater.from(BloggerListActivity.this).inflate(R.layout.item_blogger_list, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.blogger_name);
				holder.newView= (TextView) convertView.findViewById(R.id.blogger_new);
				holder.wordView = (TextView) convertView.findViewById(R.id.blogger_word);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.blogger_tx);
				holder.wordLayout = convertView.findViewById(R.id.blogger_word_rel);

				convertView.setTag(holder);
			} else {
				holder = (BloggerViewHolder) convertView.getTag();
			}
			// A record that lacks a field throws here, and the catch leaves the row showing what
			// the recycled view last held.
			try {
				String[] st = bloggers.get(pos);
				holder.nameView.setText(st[2]);
				ImageLoader.getInstance().displayImage(
						st[3], holder.avatarView,
						ImageOptions.getDefaultOptions());
				
				if (st[4].equals("1")) {
					holder.newView.setVisibility(View.VISIBLE);
				} else {
					holder.newView.setVisibility(View.GONE);
				}
				// A group heading shows only on the first row or when field 0 differs from the
				// previous row; e.g. keys A, A, B show headings on rows 0 and 2.
				if(pos==0||!st[0].equals(bloggers.get(pos-1)[0])){
					holder.wordView.setText(st[0]);
					holder.wordLayout.setVisibility(View.VISIBLE);
				}else {
					holder.wordLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		class BloggerViewHolder {
			TextView nameView;
			TextView newView;
			TextView wordView;
			ImageView avatarView;
			View wordLayout;
		}
    }
	
	
}
