/*
 * Shows activity posts in a pull-to-refresh list loaded page by page. onCreate builds and caches
 * the whole view and starts the first load; onCreateView only detaches and returns it.
 * ActivityListResponseCallback answers loadData's request and fills items. ActivityRefreshListener
 * sets pageOffset before each reload, and the adapter draws items by field index.
 */
package com.soldanix.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

/**
 * 活动列表
 */
public class ActivityListFragment extends BaseFragment {
	
	View rootView;
	View loadingView;
	
	XListView listView;
	
	ActivityListAdapter adapter;
	
	/**
	 * 0 asks for the first page; after a load-more it holds field 0 of the last loaded row, not a
	 * row count.
	 */
	int pageOffset = 0;
	
	/**
	 * Each row holds one record's fields: 0 is sent as the thread id, 1 is the title, 9 the image
	 * URL, 12 the ended flag and 13 the end date.
	 */
	LinkedList<String[]> items = new LinkedList<String[]>();
	
	/** Lets the refresh listener trigger a reload. */
	static void reload(ActivityListFragment fragment) {
		fragment.loadData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// 缓存的rootView需要判断是否已被添加到parent，如果有就需要移除，否则会引起：IllegalStateException: The specified child already has a parent
		if (rootView != null) {
			// onCreate has already run, so rootView is set; on a repeat call it may still sit in
			// the previous container.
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
		// Load-more stays off until a first page arrives; the response callback turns it on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);
		// This is set after setDivider(null), which resets the height, so rows are spaced 15dp
		// apart with no line drawn.
		listView.setDividerHeight(DensityUtil.dipToPx(getHostActivity(), 15.0F));
		listView.setXListViewListener(new ActivityRefreshListener(this));
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		
		adapter = new ActivityListAdapter();
		listView.setAdapter(adapter);
		
		loadData();
		
	}
	
	/** Load remote data */
	private void loadData() {
		// The URL template is filled in order with the profile's server uid, two fixed values,
		// pageOffset, then 20. The host activity must be a BaseFragmentActivity, or the cast
		// throws.
		String url = String.format(ApiUrls.BBS_0612_URL, AccountManager.getInstance().getProfile().getServerUid(), 10000001, 1, pageOffset, 20);
		((BaseFragmentActivity) getHostActivity()).getLoadingHelper().request(url, new ActivityListResponseCallback(this));
	}
	
	/**
	 * 活动列表适配器
	 */
	class ActivityListAdapter extends BaseAdapter {
		
		/**
		 * One holder field is shared by all rows; each getView call points it at the current row's
		 * holder before use.
		 */
		ActivityViewHolder holder = null;

		private ActivityListAdapter() {
		}

		private class ActivityViewHolder {
			TextView endTimeView;
			TextView titleView;
			TextView endLabelView;
			ImageView picView;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_post_huodong, null);
				holder = new ActivityViewHolder();
				holder.endTimeView = (TextView) convertView.findViewById(R.id.cbaction_endtime);
				holder.titleView = (TextView) convertView.findViewById(R.id.cbaction_title);
				holder.picView = (ImageView) convertView.findViewById(R.id.cbaction_pic);
				holder.endLabelView = (TextView) convertView.findViewById(R.id.cbaction_end);
				convertView.setTag(holder);
			} else {
				holder = (ActivityViewHolder) convertView.getTag();
			}
			
			String[] activity = items.get(position);
			holder.titleView.setText(activity[1]);
			
			// If field 12 is "1", the ended label is shown; any other value shows the end date
			// from field 13 instead.
			if (activity[12].equals("1")) {
				// 已结束
				holder.endLabelView.setVisibility(View.VISIBLE);
				holder.endTimeView.setVisibility(View.GONE);
			} else {
				holder.endTimeView.setText("结束日期：" + activity[13]);
				holder.endTimeView.setVisibility(View.VISIBLE);
				holder.endLabelView.setVisibility(View.GONE);
			}
			
			// 设置图片宽和高
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.picView.getLayoutParams();
			params.width = DensityUtil.getScreenWidth(getHostActivity());
			// The integer division runs first: a 1080px screen gives 1080 / 68 = 15, times 18 =
			// 270px.
			params.height = params.width / 68 * 18;
			holder.picView.setLayoutParams(params);
			
			ImageLoader.getInstance().displayImage(activity[9], holder.picView, ImageOptions.pictureOptions());
			
			return convertView;
		}
		
	}

}
