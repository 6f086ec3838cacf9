/*
 * Shows a paged list of gift records of one type in an XListView. onCreate reads the type argument
 * and builds the view tree at once. GiftListListener routes load-more to loadData, and
 * GiftListCallback handles each reply: it fills items, advances page and notifies GiftAdapter.
 * onCreateView returns that same cached root view, so the views exist before the fragment is
 * attached to a container.
 */
package com.soldanix.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.Gift;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.GiftCatalog;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.data.AccountManager;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseFragment {
	
	XListView listView;
	TextView emptyView;
	GiftAdapter adapter;
	
	/**
	 * Record type read from the "type" argument; it is sent with the request and chooses the
	 * sender label in getView when it is 1 or 2.
	 */
	int type;
	private View rootView;
	View loadingView;
	
	protected Object lock = new Object();
	/**
	 * Next page to request, starting at 1; GiftListCallback increments it after each successful
	 * load.
	 */
	int page = 1;
	/**
	 * Each entry is one row split on "<^>"; getView reads indexes 1, 3, 4, 5, 7, 8 and 9, so a row
	 * needs at least ten fields.
	 */
	List<String[]> items = new ArrayList<String[]>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		type = getArguments().getInt("type");
		initView();
		
		// Starting load-more reaches loadData through GiftListListener.onLoadMore.
		listView.startLoadMore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is built in onCreate, so a later call can find it still inside an old parent;
		// it is detached first because a view can have only one parent.
		if (rootView != null) {
			// 防止重复引用的bug
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	public void initView(){
		// Inflated without a parent, so onCreateView can hand it to any container.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_notitlebar, null);
		listView = (XListView)rootView.findViewById(R.id.xlv);
		emptyView = (TextView)rootView.findViewById(R.id.kc);
		emptyView.setText("暂无记录");
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		adapter = new GiftAdapter();
		listView.setAdapter(adapter);
		
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		
		listView.setXListViewListener(new GiftListListener(this));
		
		listView.startRefresh();
	}
	
	/**
	 * 获取列表
	 */
	final void loadData() {
		// The format arguments are the profile's server uid, type, page and a fixed 20;
		// GiftListCallback handles the reply.
		String url = String.format(ApiUrls.FIN_0804_URL, AccountManager.getInstance().getProfile().getServerUid(), type, page, 20);
		((BaseFragmentActivity)getActivity()).getLoadingHelper().request(url, new GiftListCallback(this));
	}
	
	/**
	 * Adapter over items; getCount also shows or hides emptyView, so the empty text follows each
	 * notifyDataSetChanged.
	 */
	class GiftAdapter extends BaseAdapter {
		
		/**
		 * Holds the row currently being bound; a single holder is reused across getView calls
		 * rather than kept per row.
		 */
		GiftViewHolder holder = null;
		
		@Override
		public int getCount() {
			if (items.size() == 0) {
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
			// New rows look up their child views once and store them as the tag; recycled rows
			// read the holder back from that tag.
			if (convertView == null) {
				holder = new GiftViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mygift, null);
				holder.image = (ImageView) convertView.findViewById(R.id.mg_gpic);
				holder.price = (TextView) convertView.findViewById(R.id.mg_price);
				holder.name = (TextView) convertView.findViewById(R.id.mg_name);
				holder.time = (TextView) convertView.findViewById(R.id.mg_time);
				holder.count = (TextView) convertView.findViewById(R.id.mg_con);
				holder.sender = (TextView) convertView.findViewById(R.id.mg_fx);
				holder.state = (TextView) convertView.findViewById(R.id.mg_zt);
				convertView.setTag(holder);
			} else {
				holder = (GiftViewHolder) convertView.getTag();
			}

			// Field 1 is parsed as a gift id; when the catalog finds it, a local drawable is
			// shown, otherwise field 3 is loaded as an image URL.
			Gift gift = GiftCatalog.getInstance().findGiftById(Utils.parseInt(items.get(position)[1]));
			if (gift != null) {
				holder.image.setImageResource(gift.getPicId()); 
			} else {
				ImageLoader.getInstance().displayImage(items.get(position)[3], holder.image, ImageOptions.getDefaultOptions());
			}
			
			holder.price.setText(items.get(position)[4] + "赢家币");
			holder.name.setText(items.get(position)[7]);
			holder.time.setText(items.get(position)[8]);
			holder.count.setText("数量：" + items.get(position)[5]);
			
			// Types 1 and 2 set different sender labels; any other type keeps whatever label the
			// recycled row already had.
			if (type == 1) {
				holder.sender.setText("赠送者：");
			} else if (type == 2){
				holder.sender.setText("接收者：");
			}
			// Field 9 equal to "0" shows the held state; any other value shows the redeemed state.
			if (items.get(position)[9].equals("0")) {
				holder.state.setText("状态：持有");
			} else {
				holder.state.setText("状态：已兑换");
			}
			
			return convertView;
		}
		
		class GiftViewHolder {
			

			public ImageView image;
			public TextView price;
			public TextView sender;
			public TextView state;
			public TextView name;
			public TextView time;
			public TextView count;
		}
	}

}
