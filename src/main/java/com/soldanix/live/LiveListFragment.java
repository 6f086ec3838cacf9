/*
 * Shows a paged list of either users (mode 0) or live rooms (mode 1) for the signed-in user,
 * fetched from USER_0715_URL 20 rows at a time. The view is built once in onCreate and reused by
 * onCreateView. ListRefreshListener and ListResponseCallback drive paging through pageNo and the
 * shared items list, whose rows are the raw "<~>" fields. ListItemClickListener and
 * FollowClickListener read those same rows by index.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId is read once here and is the first argument of every list request.
		userId = AccountManager.getInstance().getProfile().getServerUid();
		initView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView outlives the fragment's view. Detaching it from its old parent lets it be
		// returned again when the view is recreated, since adding a view that still has a parent
		// throws.
		if (rootView != null) {
			ViewGroup vp = (ViewGroup) rootView.getParent();
			if (vp != null) vp.removeView(rootView);
		}
		return rootView;
	}
	private View rootView;
	private TextView emptyView;
	private void initView() {
		rootView = inflateView(R.layout.xlistview_notitlebar);
		emptyView = (TextView) rootView.findViewById(R.id.kc);
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listAdapter = new UserListAdapter();
		listView.setAdapter(listAdapter);
		listView.setXListViewListener(new ListRefreshListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		loadingView = rootView.findViewById(R.id.loading);
		// Only accounts without the default uid load at once. Otherwise the list stays empty and
		// pull-to-refresh is disabled.
		if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
			loadingView.setVisibility(View.VISIBLE);
			refresh();
		} else {
			listView.setPullRefreshEnable(false);
		}
	}
	int userId = 0;
	private int listType = 1;
	XListView listView;
	View loadingView;
	UserListAdapter listAdapter;
	// mode = 0用户列表； mode = 1直播间列表
	int mode = 1;
	/**
	 * pageNo is the next page to request; ListResponseCallback increments it after each successful
	 * page.
	 */
	int pageNo = 1;
	List<String[]> items = new ArrayList<String[]>();
	public void refresh() {
		listView.setPullRefreshEnable(true);
		pageNo = 1;
		loadPage();
	}
	final void loadPage() {
		// Arguments in order: userId, listType, mode, pageNo and a page size of 20.
		String url = String.format(ApiUrls.USER_0715_URL, userId, listType, mode, pageNo, 20);
		((BaseFragmentActivity)getHostActivity()).getLoadingHelper().request(url, new ListResponseCallback(this));
	}
	class UserListAdapter extends BaseAdapter {
		/**
		 * holder is one shared field, reassigned on each getView call, not per-row state.
		 */
		private ListItemHolder holder;

		private UserListAdapter() {}

		@Override
		public int getCount() {
			// getCount also toggles the empty view, so every notifyDataSetChanged updates it.
			if(items.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String [] curItem = items.get(position);
			if (mode == 0) {
				if (convertView == null) {
					holder = new ListItemHolder();
					convertView = LayoutInflater.from(getHostActivity())
							.inflate(R.layout.item_user, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.user_tx);
					convertView.setTag(holder);
				} else {
					holder = (ListItemHolder) convertView.getTag();
				}
				holder.nameView.setText(curItem[2]);
				// A user row may lack field 3; then the avatar is requested with a null URL.
				if (curItem.length > 3) {
					ImageLoader.getInstance().displayImage(curItem[3], holder.avatarView, 
		    				ImageOptions.getAvatarOptions());
				} else {
					ImageLoader.getInstance().displayImage(null, holder.avatarView, ImageOptions.getAvatarOptions());
				}
			} else if (mode == 1) {
				if (convertView == null) {
					holder = new ListItemHolder();
					convertView = LayoutInflater.from(getHostActivity())
							.inflate(R.layout.item_followed_liveroom, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.mgz_name);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.mgz_tx);
					holder.followButton = (TextView) convertView.findViewById(R.id.mgz_qxgz);
					holder.descView = (TextView) convertView.findViewById(R.id.mgz_tv);
					convertView.setTag(holder);
				} else {
					holder = (ListItemHolder) convertView.getTag();
				}
				holder.nameView.setText(curItem[2]);
				ImageLoader.getInstance().displayImage(curItem[3], holder.avatarView, 
						ImageOptions.getAvatarOptions());
				holder.descView.setText(curItem[4]);
				// A new FollowClickListener is set on each bind, so a recycled row's button
				// carries its current position.
				holder.followButton.setOnClickListener(new FollowClickListener(this, position));
			}
			return convertView;
		}

		// 供外部监听器访问所属的Fragment
		LiveListFragment getOwner() {
			return LiveListFragment.this;
		}
		
		private class ListItemHolder {
			TextView nameView;
			ImageView avatarView;
			TextView followButton;
			TextView descView;
		}
	}
}
