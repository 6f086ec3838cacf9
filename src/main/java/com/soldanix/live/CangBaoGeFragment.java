/*
 * Shows a paged, pull-to-refresh list of one live room's 藏宝阁 entries. onCreate builds the whole
 * view tree up front, and onCreateView only hands it back. The refresh listener calls loadPage,
 * which sends the list URL through the host activity's loading helper. CangBaoGeResponseListener
 * then fills the shared items list, advances page and tells the adapter to redraw from items. Both
 * page and items are read and written by this fragment and by that listener.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class CangBaoGeFragment extends BaseFragment {

	XListView listView;
	CangBaoGeAdapter adapter = null;
	int page = 1;
	private Handler handler = new Handler();
	private View rootView;
	/**
	 * Each entry is one record split on "<^>": field 0 is the id, 1 the name, 2 an HTML intro and
	 * 3 the type label.
	 */
	volatile LinkedList<String[]> items = new LinkedList<String[]>();

	private LiveRoomInfo user;

	private View loadingView;

	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The room is read once here, and loadPage uses its ownerId, so the application must
		// already hold a room when the fragment is created.
		user = ((MyApplication) getActivity().getApplication()).getRoom();
		rootView = inflateView(R.layout.xlistview_notitlebar);
		emptyView = (TextView) rootView.findViewById(R.id.kc);
		emptyView.setText("还未发布藏宝阁");
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new CangBaoGeAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(new CangBaoGeRefreshListener());
		listView.startRefresh();
		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		// The click listener reads items through its reference to this fragment.
		listView.setOnItemClickListener(new CangBaoGeItemClickListener(this));
	}

	/**
	 * 加载一页
	 */
	private void loadPage(int page) {
		// The arguments are the host's uid, current user id, page number and a page size of 20.
		String url = String.format(ApiUrls.LIVE_0310_URL, user.ownerId,
				AccountManager.getInstance().getProfile().getServerUid(), page, 20);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url,
				new CangBaoGeResponseListener(this));

	}

	/**
	 * The response listener calls this on both success and error, so the loading view, the refresh
	 * state and the load-more state all end together whatever the outcome.
	 */
	void hideLoading() {
		loadingView.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 藏宝阁的adapter
	 */
	class CangBaoGeAdapter extends BaseAdapter {

		ViewHolder holder = null;

		@Override
		public int getCount() {
			// Counting also toggles the empty-state text, so it updates whenever the list asks for
			// the count, for example after notifyDataSetChanged.
			if (items.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View v, ViewGroup vg) {
			// A recycled row already carries its ViewHolder as its tag, so only new rows inflate
			// the layout and look up their views.
			if (v == null) {
				holder = new ViewHolder();

				v = LayoutInflater.from(getActivity()).inflate(R.layout.item_cangbg,
						null);
				holder.nameView = (TextView) v.findViewById(R.id.cbg_name);
				holder.introView = (TextView) v
						.findViewById(R.id.cbg_jieshao);
				holder.typeView = (TextView) v
						.findViewById(R.id.cbg_type);
				holder.typeIcon = (ImageView) v
						.findViewById(R.id.cbg_ivtype);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();

			}
			String[] itemString = items.get(pos);
			holder.nameView.setText(itemString[1]);
			// The intro field is HTML and is rendered through Html.fromHtml; the name and type are
			// set as plain text.
			holder.introView.setText(Html.fromHtml(itemString[2]));
			holder.typeView.setText(itemString[3]);
			// Any other type label shows no icon.
			if (itemString[3].equals("策略类")) {
				holder.typeIcon.setImageResource(R.drawable.cbg_t_ce);
			} else if (itemString[3].equals("自选股类")) {
				holder.typeIcon.setImageResource(R.drawable.cbg_t_zi);
			} else if (itemString[3].equals("指标类")) {
				holder.typeIcon.setImageResource(R.drawable.cbg_t_zhi);
			} else if (itemString[3].equals("战法类")) {
				holder.typeIcon.setImageResource(R.drawable.cbg_t_zhan);
			} else {
				// Clearing the drawable matters because a recycled row may still show the previous
				// entry's icon.
				holder.typeIcon.setImageDrawable(null);
			}

			return v;
		}

		class ViewHolder {
			TextView nameView;
			TextView introView;
			TextView typeView;
			ImageView typeIcon;
		}
	}

	class CangBaoGeRefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// A delay of 0 posts the load to the handler's queue, so it runs after the list's
			// callback returns rather than inside it.
			handler.postDelayed(new Runnable() {
				public void run() {
					// Resetting to 1 makes the response listener clear items before adding, so a
					// refresh replaces the list instead of appending to it.
					page = 1;
					loadPage(page);
				}
			}, 0);
		}

		@Override
		public void onLoadMore() {
			handler.postDelayed(new Runnable() {
				public void run() {
					// page already points at the next page, because the response listener
					// increments it after each successful load.
					loadPage(page);
				}
			}, 0);
		}
	}

}
