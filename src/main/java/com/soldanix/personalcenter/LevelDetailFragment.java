/*
 * Shows a paged list of level records for the user id passed in the fragment's "uid" argument. The
 * views are built once in onCreate, and the list starts refreshing at once. onCreateView only
 * detaches and returns that same root view, so it is reused when the fragment's view is recreated.
 * Refresh sets page to 0 and load-more keeps it, and both go through loadRecords. Its
 * RecordLoadCallback fills dataList, advances page and notifies the adapter, which renders each
 * record's fields into a row.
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
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class LevelDetailFragment extends BaseFragment {
	
	/**
	 * listView and loadingView are package-private so that RecordLoadCallback can stop the refresh
	 * indicators and hide the loading view.
	 */
	XListView listView;
	View loadingView;
	private TextView emptyText;
	private View rootView;
	
	/**
	 * Next page index to request: 0 after a refresh, and raised by one after each successful load.
	 */
	protected int page;
	protected int uid;
	/**
	 * Each entry is one record split on "~", and RecordLoadCallback adds only rows with more than
	 * one field.
	 */
	protected LinkedList<String[]> dataList = new LinkedList<String[]>();
	protected RecordAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present, and a missing "uid" key reads as 0.
		uid = getArguments().getInt("uid");
		initViews();
		listView.startRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreate runs before onCreateView in the fragment lifecycle, so rootView is normally
		// already built here.
		if (rootView != null) {   
        	// 视图已存在时先从原父容器中移除
        	ViewGroup parent = (ViewGroup)rootView.getParent();  
            if (parent!=null) {  
                parent.removeView(rootView);  
            }
        }
		return rootView;
	}
	
	// 初始化View
	private void initViews() {
		rootView = inflateView(R.layout.xlistview_notitlebar);
		emptyText = (TextView) rootView.findViewById(R.id.kc);
		emptyText.setText("暂无等级");
		listView = (XListView) rootView.findViewById(R.id.xlv);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		// Load-more starts enabled, and RecordLoadCallback turns it off when a page returns fewer
		// than 10 records.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new RecordListListener());
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	private class RecordListListener implements XListView.XListViewListener {
		@Override
		public void onRefresh()  {
			page = 0;
			loadRecords();
		}

		@Override
		public void onLoadMore() {
			loadRecords();
		}
	}

	private void loadRecords() {
		// The URL template is filled in order with uid, page, 1 and 20, so the first request after
		// a refresh sends page 0.
		final String url = String.format(ApiUrls.GSG_BONUS_URL, uid, page, 1, 20);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new RecordLoadCallback(this));
	}

	class RecordAdapter extends BaseAdapter {
		ViewHolder holder = null;
		
		@Override
		public int getCount() {
			// getCount also toggles the empty text, so that text shows whenever the adapter is
			// queried while dataList is empty.
			if (dataList.size()==0) emptyText.setVisibility(View.VISIBLE);
			else emptyText.setVisibility(View.GONE);
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row looks up its child views once and keeps them in its tag, and a recycled
			// row reuses those references.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_djmx, null);
				holder.time = (TextView) convertView.findViewById(R.id.mdlv_time);
				holder.rate = (TextView) convertView.findViewById(R.id.mdlv_syl);
				holder.amount = (TextView) convertView.findViewById(R.id.mdlv_jj);
				holder.level = (TextView) convertView.findViewById(R.id.mdlv_dj);
				holder.productValue = (TextView) convertView.findViewById(R.id.mdlv_cpjj);
				holder.levelTitle = (TextView) convertView.findViewById(R.id.mdlv_djjt);
				holder.remark = (TextView) convertView.findViewById(R.id.mdlv_bz);
				holder.levelIcon1 = (ImageView) convertView.findViewById(R.id.mdlv_dj1);
				holder.levelIcon2 = (ImageView) convertView.findViewById(R.id.mdlv_dj2);
				holder.levelIcon3 = (ImageView) convertView.findViewById(R.id.mdlv_dj3);
				holder.levelIcon4 = (ImageView) convertView.findViewById(R.id.mdlv_dj4);
				holder.levelIcon5 = (ImageView) convertView.findViewById(R.id.mdlv_dj5);
				holder.levelIcon6 = (ImageView) convertView.findViewById(R.id.mdlv_dj6);
				holder.levelIcon7 = (ImageView) convertView.findViewById(R.id.mdlv_dj7);
				holder.levelIcon8 = (ImageView) convertView.findViewById(R.id.mdlv_dj8);
				holder.levelIcon9 = (ImageView) convertView.findViewById(R.id.mdlv_dj9);
				holder.levelIcon10 = (ImageView) convertView.findViewById(R.id.mdlv_dj10);
				holder.levelIcon11 = (ImageView) convertView.findViewById(R.id.mdlv_dj11);
				holder.levelIcon12 = (ImageView) convertView.findViewById(R.id.mdlv_dj12);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Fields 0 to 5 are read by position, so each record needs at least six fields.
			holder.time.setText(dataList.get(position)[0]);
			holder.rate.setText(dataList.get(position)[1]);
			holder.amount.setText(dataList.get(position)[2]);
			holder.level.setText("等级：" + dataList.get(position)[3]);
			holder.productValue.setText(dataList.get(position)[4]);
			holder.levelTitle.setText(dataList.get(position)[5]);
			// Field 6 is optional. A record with only six fields throws
			// ArrayIndexOutOfBoundsException, which is caught here to show "-". An empty remark
			// leaves the view's text unchanged.
			try {
				String remark = dataList.get(position)[6];
				if (remark != null && remark.length() > 0) {
					holder.remark.setText(remark);
				}
			} catch (Exception e) {
				holder.remark.setText("-");
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			TextView time, rate, amount, level, productValue, levelTitle, remark;
			ImageView levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5, levelIcon6;
			ImageView levelIcon7, levelIcon8, levelIcon9, levelIcon10, levelIcon11, levelIcon12;
		}
	}
}
