/*
 * Shows an account's completed positions as a win/loss summary with two circle charts above a
 * paged list. onCreate inflates the layout once, reads the "user" argument, builds the views and
 * listeners, and then either starts a refresh or hides the list. requestData asks for page
 * pageIndex. TraderPositionsCallback hands a non-empty reply to showData, which fills the summary
 * on page 1, appends records to items and advances pageIndex. items, pageIndex and user are
 * package-visible for the click and refresh listener classes.
 */
package com.soldanix.simulatetrade;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.model.UserAccount;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.CircleView;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class TraderPositionsFragment extends BaseFragment {
	UserAccount user;
	private View rootView;
	private TextView profitRateText;
	private TextView profitCountText;
	private TextView lossRateText;
	private TextView lossCountText;
	private TextView holdingRateText;
	private CircleView profitCircle;
	private CircleView lossCircle;
	protected Object lock = new Object();
	XListView listView = null;
	/**
	 * Next page to request. showData increments it, and a pull refresh sets it back to 1.
	 */
	int pageIndex = 1;
	ArrayList<String[]> items = new ArrayList<String[]>();
	private PositionsAdapter adapter;
	View loadingView;
	private TextView emptyText;

	public TraderPositionsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflateView(R.layout.activity_complete_trader);
		// Arguments must be present, because getArguments() is dereferenced without a check.
		user = (UserAccount) getArguments().getSerializable("user");
		initViews();
		bindListeners();

		// Reads user.valid, so it relies on initViews having replaced a missing user first.
		if (!AccountManager.getInstance().getProfile().hasDefaultUid() || !user.valid) {
			listView.startRefresh();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once in onCreate(Bundle). It is detached from any old parent before being
		// returned, because Android rejects a child that already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void initViews() {
		profitCircle = (CircleView) rootView.findViewById(R.id.wzcp_c1);
		lossCircle = (CircleView) rootView.findViewById(R.id.wzcp_c2);
		profitRateText = (TextView) rootView.findViewById(R.id.wzcp_c1tv1);
		profitCountText = (TextView) rootView.findViewById(R.id.wzcp_c1tv2);
		lossRateText = (TextView) rootView.findViewById(R.id.wzcp_c2tv1);
		lossCountText = (TextView) rootView.findViewById(R.id.wzcp_c2tv2);
		holdingRateText = (TextView) rootView.findViewById(R.id.wzcp_cgltv);
		emptyText = (TextView) rootView.findViewById(R.id.kc);
		listView = (XListView) rootView.findViewById(R.id.lv_completelist);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new PositionsAdapter();
		listView.setAdapter(adapter);

		// A missing account, or one with the logged-in server uid, is replaced by the profile's
		// own account. This must happen before onCreate reads user.valid.
		if (user == null || user.serverUid == AccountManager.getInstance().getProfile().getServerUid()) {
			user = AccountManager.getInstance().getProfile().toUserAccount();
		}
		loadingView = rootView.findViewById(R.id.loading);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new TraderItemClickListener(this));
		listView.setXListViewListener(new TraderListRefreshListener(this));
	}

	final void requestData() {
		// The format string is filled with server uid, server aid and pageIndex in that order. The
		// host activity must be a BaseFragmentActivity.
		String url = String.format(ApiUrls.DEAL_COMPLETE_URL, user.serverUid, user.serverAid, pageIndex);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new TraderPositionsCallback(this));
	}

	void showData(String response) {
		// The reply is split on "|" with empty fields kept: part 0 is the summary and part 1 the
		// records.
		String[] requestResult = response.split("\\|", -1);
		// The summary and the list are reset only on the first page. Later pages only append.
		if (pageIndex == 1) {
			items.clear();
			listView.setPullLoadEnable(true);

			// The summary holds the profit count, loss count and profit rate, separated by commas.
			String[] totalResult = requestResult[0].split(",");
			int profitCount = Utils.parseInt(totalResult[0]);
			int lossCount = Utils.parseInt(totalResult[1]);
			// With no trades, dashes and zero counts are shown and the circles keep their earlier
			// angles.
			if (profitCount + lossCount <= 0) {
				lossRateText.setText("-");
				profitCountText.setText("0笔盈利交易");
				lossCountText.setText("0笔亏损交易");
				profitRateText.setText("-");
				holdingRateText.setText("-");

			} else {
				// Loss rate is 100 minus the profit rate, to two decimals, e.g. "75" gives
				// "25.00%".
				lossRateText.setText(String.format("%.2f", 100 - Double.parseDouble(totalResult[2])) + "%");
				profitCountText.setText(totalResult[0] + "笔盈利交易");
				lossCountText.setText(totalResult[1] + "笔亏损交易");
				// Angles use integer division. For example, 3 wins and 1 loss give 270 and 90, and
				// 2 and 1 give 240 and 120.
				profitCircle.setAngle(360 * profitCount / (profitCount + lossCount));
				lossCircle.setAngle(360 * lossCount / (profitCount + lossCount));
				profitCircle.setColor(0);
				lossCircle.setColor(1);
				// The same profit-rate text fills both the profit rate and the holding rate views.
				profitRateText.setText(totalResult[2] + "%");
				holdingRateText.setText(totalResult[2] + "%");
			}
		}

		// The size before appending, used below to count how many records this page added.
		int itemCount = items.size();
		// Records are separated by ";" and fields by ",". Entries with one field or none, such as
		// an empty string, are skipped.
		String[] recordArray = requestResult[1].split(";");
		for (String recordString : recordArray) {
			String[] recordValues = recordString.split(",");
			if (recordValues.length <= 1) {
				continue;
			}
			items.add(recordValues);
		}
		pageIndex++;
		adapter.notifyDataSetChanged();
		// a page with fewer than 10 new records is the last one
		if (items.size() - itemCount < 10) {
			// For example, 7 new records turn load more off. A last page of exactly 10 leaves it
			// on until a later page adds fewer.
			listView.setPullLoadEnable(false);
		}
	}

	/**
	 * Binds records to item_wanzcp rows, keeping a holder in the view tag. Text colour follows the
	 * sign of the profit field.
	 */
	private class PositionsAdapter extends BaseAdapter {
		private TypedArray colors;
		private PositionViewHolder holder;

		public PositionsAdapter() {
			colors = getActivity().obtainStyledAttributes(new int[]{R.attr.col_tvColor_red, R.attr.col_tvColor_green, R.attr.col_tvColor1});
		}

		/**
		 * Parses the profit text as a float and picks colour 0 above zero, 2 at exactly zero and 1
		 * below, e.g. "-3.5" gives colour 1.
		 */
		private int profitColor(String fproString) {
			float fpro = Utils.parseFloat(fproString);
			if (fpro > 0)
				return colors.getColor(0, 0);
			else if (fpro == 0)
				return colors.getColor(2, 0);
			else
				return colors.getColor(1, 0);
		}

		@Override
		public int getCount() {
			// Also shows the empty-state text when there are no records and hides it otherwise,
			// each time the list asks for the count.
			if (items.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.size() == 0 ? null : items.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_wanzcp, null);
				holder = new PositionViewHolder();
				holder.codeText = (TextView) convertView.findViewById(R.id.tr_dm);
				holder.nameText = (TextView) convertView.findViewById(R.id.tr_mc);
				holder.volumeText = (TextView) convertView.findViewById(R.id.tr_sl);
				holder.daysText = (TextView) convertView.findViewById(R.id.tr_ts);
				holder.profitText = (TextView) convertView.findViewById(R.id.tr_yk);
				holder.profitRateText = (TextView) convertView.findViewById(R.id.tr_ykl);
				convertView.setTag(holder);
			} else {
				holder = (PositionViewHolder) convertView.getTag();
			}

			final String[] entry = items.get(position);
			// A missing entry, or one shorter than 7 fields, returns the row without setting any
			// text.
			if (entry == null || entry.length < 7) {
				return convertView;
			}
			// Field 1 is the code, 2 the name, 3 the volume and 6 the days with a 天 suffix; fields
			// 4 and 5 follow below.
			holder.codeText.setText(entry[1]);
			holder.nameText.setText(entry[2]);
			holder.volumeText.setText(entry[3]);
			holder.daysText.setText(entry[6] + "天");

			// Profit and profit rate share the colour chosen from field 4 alone.
			int color = profitColor(entry[4]);
			holder.profitText.setText(entry[4]);
			holder.profitText.setTextColor(color);
			holder.profitRateText.setText(entry[5]);
			holder.profitRateText.setTextColor(color);
			return convertView;
		}

		private final class PositionViewHolder {
			TextView codeText;
			TextView nameText;
			TextView volumeText;
			TextView daysText;
			TextView profitText;
			TextView profitRateText;
		}

	}
}
