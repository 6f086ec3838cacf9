/*
 * Shows the current match's participant list, with load-more paging only. onCreate builds the view
 * once and puts the list into its load-more state. RunningRefreshListener posts
 * RunningLoadMoreTask, which calls loadData, and UserListCallback receives the response. items
 * holds one split row per participant, and RunningAdapter draws it. page and items are
 * package-visible fields. Tapping a row goes to UserItemClickListener.
 */
package com.soldanix.other;

import android.os.Bundle;
import android.os.Handler;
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
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RunningGameFragment extends BaseFragment {
	TextView gameNameView, timeView, userNameView, rankView, profitRateView,
			tradeCountView;
	View loadingView;
	ImageView avatar;
	XListView listView;
	LinearLayout contentLayout;
	private View rootView;
	/**
	 * Read once in onCreate and reused by loadData, while serverAid is fetched fresh on each call.
	 */
	private int userId;
	RunningAdapter adapter;
	int page = 1;
	List<String[]> items = new ArrayList<String[]>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflateView(R.layout.fragment_game_running);
		userId = AccountManager.getInstance().getProfile().getServerUid();
		initViews();
		// The list enters its load-more state at once and the loading overlay is shown.
		listView.startLoadMore();
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches a reused rootView from its old container, because a view that already has a
		// parent cannot be added again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void initViews() {
		loadingView = rootView.findViewById(R.id.loading);
		gameNameView = (TextView) rootView.findViewById(R.id.grun_gname);
		timeView = (TextView) rootView.findViewById(R.id.grun_time);
		userNameView = (TextView) rootView.findViewById(R.id.grun_name);
		rankView = (TextView) rootView.findViewById(R.id.grun_paiming);
		profitRateView = (TextView) rootView.findViewById(R.id.grun_ysyl);
		tradeCountView = (TextView) rootView.findViewById(R.id.grun_jycs);
		avatar = (ImageView) rootView.findViewById(R.id.grun_tx);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.grun_lin);
		listView = (XListView) rootView.findViewById(R.id.grun_lv);
		// Only load-more is enabled, and RunningRefreshListener.onRefresh is empty to match.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		adapter = new RunningAdapter();
		listView.setAdapter(adapter);
		final Handler handler = new Handler();
		listView.setXListViewListener(new RunningRefreshListener(this, handler));
		listView.setOnItemClickListener(new UserItemClickListener(this));
	}

	final void loadData() {
		// The format slots take the user id, the account id and then the page.
		String url = String.format(ApiUrls.GSG_MATCH_CUR_URL, userId,
				AccountManager.getInstance().getProfile().getServerAid(), page);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new UserListCallback(this));
	}

	class RunningAdapter extends BaseAdapter {
		RunningViewHolder holder = null;

		@Override
		public int getCount() {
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

			if (convertView == null) {
				holder = new RunningViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_game_runing_lv, null);
				holder.rankNoView = (TextView) convertView
						.findViewById(R.id.grun_lv_mc);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.grun_lv_name);
				holder.tradeCountView = (TextView) convertView
						.findViewById(R.id.grun_lv_jycs);
				holder.profitRateView = (TextView) convertView
						.findViewById(R.id.grun_lv_ysyl);
				// Captured from the freshly inflated layout before any color is set, so recycled
				// rows can still return to the original color.
				holder.defaultColor = holder.profitRateView.getCurrentTextColor();
				convertView.setTag(holder);
			} else {
				holder = (RunningViewHolder) convertView.getTag();
			}

			String[] array = items.get(position);
			holder.rankNoView.setText(array[0]);
			// Fields after index 0 are optional, and missing ones show as empty text.
			holder.nameView.setText(array.length > 3 ? array[3] : "");
			holder.tradeCountView.setText(array.length > 4 ? array[4] : "");
			float profitRate = 0;
			try {
				// A missing or unparsable field 5 leaves profitRate at 0, so the row gets the
				// default color. If the field is absent, the text is also empty. For example,
				// "-1.5" gives green text "-1.5%".
				profitRate = Utils.parseFloat(array[5]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Positive is red and negative green. Zero uses the row's original text color.
			if (profitRate > 0) {
				holder.profitRateView.setTextColor(0xffff0000);
			} else if (profitRate < 0) {
				holder.profitRateView.setTextColor(0xff00ff00);
			} else {
				holder.profitRateView.setTextColor(holder.defaultColor);
			}
			holder.profitRateView.setText(array.length > 5 ? array[5] + "%" : "");
			return convertView;
		}

		private class RunningViewHolder {
			TextView rankNoView, profitRateView, tradeCountView, nameView;
			/**
			 * The layout's own text color, restored for zero values.
			 */
			int defaultColor;
		}
	}
}
