/*
 * Shows one paged leaderboard in a pull-to-refresh list. The refresh and load-more listeners post
 * tasks that call requestRankPage. The response reaches parseRankData through RankRequestCallback,
 * which calls stopLoading first. parseRankData turns the text into rankItems and advances page,
 * and RankAdapter draws each row from those fields. A refresh resets page to 1, which makes the
 * next parse replace the list instead of appending to it.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment {

	View rootView;

	/**
	 * Set from the "t" argument. Type 6 changes the title layout, and type 5 drops the percent
	 * sign from the value column.
	 */
	int rankType;
	View loadingView;
	/**
	 * Next page to request. It starts at 1 and rises by one after each non-empty response.
	 */
	int page = 1;
	/**
	 * 排行榜结果集，每项为一行数据按 ~ 拆分后的字段
	 */
	List<String[]> rankItems = new ArrayList<String[]>();
	private XListView listView;
	private RankAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built here rather than in onCreateView, so one instance outlives view
		// recreation and keeps its list state.
		rootView = inflateView(R.layout.fragment_game_ranklist);
		TextView fragTitle = (TextView) rootView.findViewById(R.id.frag_tv);
		TextView fragTitle2 = (TextView) rootView.findViewById(R.id.frag_tv2);
		// 获取参数与标题
		Bundle args = getArguments();
		// The arguments bundle must be set with "arg" and "t"; without it this line throws.
		String title = args.getString("arg");
		rankType = args.getInt("t");
		// For type 6 the passed title moves to the second label, and the first label shows a fixed
		// monthly-return caption.
		if(rankType == 6){
			fragTitle2.setText(title);
			fragTitle.setText("月收益率");
		} else {
			fragTitle.setText(title);
		}
		listView = (XListView) rootView.findViewById(R.id.frag_xlv);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new RankAdapter();
		listView.setAdapter(adapter);
		final Handler handler = new Handler();
		listView.setXListViewListener(new RankRefreshListener(this, handler));
		listView.setOnItemClickListener(new RankItemClickListener(this));
		/*** 默认加载栏 */
		if(rankItems.size() == 0){
			listView.startLoadMore();
		}
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			// A reused rootView may still be attached to the previous container, and Android
			// refuses to add a view that already has a parent, so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * 从服务器请求排行榜数据
	 * @param rankType 排名类型
	 */
	void requestRankPage(int rankType) {
		// The parameter shadows the rankType field. The page and the logged-in user's server uid
		// fill the other format slots.
		String url = String.format(ApiUrls.GSG_TOP_URL, rankType, page,
				AccountManager.getInstance().getProfile().getServerUid());
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new RankRequestCallback(this));
	}

	/**
	 * 解析rank数据
	 */
	void parseRankData(String response) {
		synchronized (new byte[0]) {
			if (response != null && !response.equals("")) {
				// Rows are separated by '|' and fields by '~'. The pipe must be escaped because
				// split takes a regex.
				String[] strArray = response.split("\\|");
				// Page 1 means a first load or a refresh, so earlier rows are dropped before new
				// ones are added.
				if (page == 1) {
					rankItems.clear();
				}
				for (int i = 0; i < strArray.length; i++) {
					String[] item = strArray[i].split("\\~");
					// Rows with fewer than five fields are skipped because the adapter reads up to
					// index 4. For example, "1~2~ann~1~3.5|x~y" keeps one row and moves page from
					// 1 to 2.
					if (item.length >= 5) {
						rankItems.add(item);
					}
				}
				// Advances even when every row was skipped.
				page++;
				adapter.notifyDataSetChanged();
			}
		}
	}

	void stopLoading() {
		// Ends both indicators because the same callback serves refresh and load-more requests.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private class RankAdapter extends BaseAdapter {

		RankViewHolder holder = null;
		@Override
		public int getCount() {
			return rankItems.size();
		}

		@Override
		public Object getItem(int position) {
			return rankItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new RankViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_game_ranklist_lv, null);
				holder.rankView = (TextView) convertView.findViewById(R.id.frag_mc);
				holder.nameView = (TextView) convertView.findViewById(R.id.frag_name);
				holder.profitView = (TextView) convertView.findViewById(R.id.frag_con);
				convertView.setTag(holder);
			} else {
				holder = (RankViewHolder) convertView.getTag();
			}

			String[] array = rankItems.get(position);
			// Field 3 is the rank, field 2 the name and field 4 the value.
			holder.rankView.setText(array[3]);
			holder.nameView.setText(array[2]);
			try {
				// Negative values are green, and zero or positive values are red. If parsing
				// throws, no color is set and a recycled row keeps its previous color.
				if (Utils.parseFloat(array[4]) < 0) {
					holder.profitView.setTextColor(0xff00ff00);
				} else {
					holder.profitView.setTextColor(0xffff0000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(rankType == 5){
				holder.profitView.setText(array[4]);
			}else{
				holder.profitView.setText(array[4] + "%");
			}
			return convertView;
		}
		
		class RankViewHolder {
			TextView rankView, nameView, profitView;
		}
	}
}
