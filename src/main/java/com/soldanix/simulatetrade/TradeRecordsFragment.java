/*
 * Shows one account's trade records as a paged pull-to-refresh list. onCreate inflates the layout
 * once, decides which account to show, wires the click and refresh listeners, and then either
 * starts a refresh or hides the list. requestData asks for page pageIndex through the host
 * activity's loading helper. handleResponse turns a reply into String[] records in items, advances
 * pageIndex and redraws through RecordsAdapter. items and pageIndex are package-visible because
 * the listener classes read records by row and reset the page on refresh.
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
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class TradeRecordsFragment extends BaseFragment {
	/**
	 * Account whose records are requested, with its server uid and aid used in the URL.
	 */
	private UserAccount user;
	/**
	 * Held by parseRecords while it changes items and pageIndex.
	 */
	protected Object lock = new Object();
	XListView listView = null;
	/**
	 * Sent as a URL parameter. It is read from the "sid" argument and stays 0 when there are no
	 * arguments.
	 */
	private int sid = 0;
	/**
	 * Next page to request, starting at 1. Each parsed page increments it, and a pull refresh sets
	 * it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * One String[] per record, already split into fields. RecordsAdapter shows them in order, and
	 * the click listener reads them by row.
	 */
	ArrayList<String[]> items = new ArrayList<String[]>();
	RecordsAdapter adapter;
	private View rootView;
	View loadingView;
	TextView emptyText;

	public TradeRecordsFragment() {
		super();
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflateView(R.layout.xlistview_notitlebar);

		Bundle extras = getArguments();
		if (extras != null) {
			user = (UserAccount) extras.getSerializable("user");
			sid = extras.getInt("sid");
		}

		// When no account is passed, or the passed one has the logged-in profile's server uid, the
		// profile's own account is used instead.
		if (user == null || user.serverUid == AccountManager.getInstance().getProfile().getServerUid()) {
			user = AccountManager.getInstance().getProfile().toUserAccount();
		}

		// initViews must run first, because bindListeners and the branch below use listView and
		// loadingView.
		initViews();
		bindListeners();
		// The list loads when the profile lacks the default uid or the user is not valid.
		// Otherwise the list is hidden.
		if (!AccountManager.getInstance().getProfile().hasDefaultUid() || !user.valid) {
			listView.startRefresh();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		// Empty-state text, shown or hidden by RecordsAdapter.getCount.
		emptyText = (TextView) rootView.findViewById(R.id.kc);
		String noDeal = getResources().getString(R.string.nodeal);
		emptyText.setText(noDeal);
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// RecordsAdapter reads theme colours through getActivity(), which is available once
		// onCreate runs.
		adapter = new RecordsAdapter();
		listView.setAdapter(adapter);
		loadingView = rootView.findViewById(R.id.loading);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new TradeRecordClickListener(this));
		listView.setXListViewListener(new TradeRecordRefreshListener(this));
	}

	final void requestData() {
		// The format string is filled with server uid, server aid, sid and pageIndex in that
		// order. The host activity must be a BaseFragmentActivity, or the cast on the next line
		// fails.
		String url = String.format(ApiUrls.DEAL_DEALS_URL, user.serverUid, user.serverAid, sid, pageIndex);
		((BaseFragmentActivity) getActivity()).getLoadingHelper().request(url, new ListLoadCallback(this));
	}

	void handleResponse(String response) {
		// Fields are separated by "<|>", and the limit of -1 keeps trailing empty fields so the
		// indexes stay fixed. Field 0 is the status, and "1" means success.
		String[] responseResult = response.split("<\\|>", -1);
		if (responseResult[0].equals("1")) {
			// The first page replaces the list and turns load more back on, since an earlier last
			// page may have turned it off.
			if (pageIndex == 1) {
				items.clear();
				listView.setPullLoadEnable(true);
			}
			// Field 2 is compared with the page just requested. For example, with pageIndex 3 and
			// field 2 "3", load more turns off and pageIndex then becomes 4.
			if (pageIndex == Utils.parseInt(responseResult[2])) {
				listView.setPullLoadEnable(false);
			}
			// Field 4 holds records joined by "<^>", and each record's fields are joined by "<~>".
			// A record that splits into a single field, such as an empty string, is skipped.
			String[] recordArray = responseResult[4].split("<\\^>");
			for (int i = 0, length = recordArray.length; i < length; i++) {
				String[] recordValues = recordArray[i].split("<~>");
				if (recordValues.length > 1) {
					items.add(recordValues);
				}
			}
			pageIndex++;
			adapter.notifyDataSetChanged();
		} else {
			// For any other status, field 1 is shown as a toast, and items and pageIndex are left
			// unchanged.
			ToastUtils.showShortToast(getActivity(), responseResult[1]);
		}
	}

	/**
	 * Parses a ";"-separated list of ","-separated records while holding lock. It returns true
	 * after appending the records and advancing pageIndex, and false if anything throws.
	 * StringTokenizer skips empty tokens, so ";;" adds no empty records.
	 */
	boolean parseRecords(String respons) {
		synchronized (lock) {
			try {
				StringTokenizer stk1 = new StringTokenizer(respons, ";");

				stk1.countTokens();

				if (pageIndex == 1)
					items.clear();

				while (stk1.hasMoreTokens()) {
					String item = stk1.nextToken();
					if (item.length() < 6) {
					}
					StringTokenizer stk2 = new StringTokenizer(item, ",");
					// The array is sized from countTokens before any reads, so vals holds exactly
					// this record's fields.
					String[] vals = new String[stk2.countTokens()];
					int i = 0;
					while (stk2.hasMoreTokens()) {
						vals[i] = stk2.nextToken();
						i++;
					}
					items.add(vals);
				}
				pageIndex++;
				return true;
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Binds each String[] in items to an item_jyjl row, reusing rows through a RecordViewHolder
	 * kept in the view tag.
	 */
	class RecordsAdapter extends BaseAdapter {

		private TypedArray colors;
		private RecordViewHolder holder;

		public RecordsAdapter() {
			// Three theme colours, used by index 0, 1 and 2 for direction codes "1", "2" and all
			// other codes.
			colors = getActivity().obtainStyledAttributes(new int[]{R.attr.col_tvColor_red, R.attr.col_tvColor_green, R.attr.col_tvColor_orange});
		}

		@Override
		public int getCount() {
			// getCount also shows or hides the empty-state text, so that text follows each count
			// the list asks for.
			if (items.size() > 0) {
				emptyText.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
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
			// A new row is inflated and its views are looked up once. A recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_jyjl, null);
				holder = new RecordViewHolder();
				convertView.setTag(holder);
				holder.sideText = (TextView) convertView.findViewById(R.id.tr_img);
				holder.codeNameText = (TextView) convertView.findViewById(R.id.tr_mc_dm);
				holder.priceText = (TextView) convertView.findViewById(R.id.tr_jg);
				holder.quantityText = (TextView) convertView.findViewById(R.id.tr_sl);
				holder.dealTimeText = (TextView) convertView.findViewById(R.id.tr_rq_sj);
				holder.directionText = (TextView) convertView.findViewById(R.id.tr_fx);
				holder.operationText = (TextView) convertView.findViewById(R.id.tr_czlx);
				holder.turnoverText = (TextView) convertView.findViewById(R.id.tr_jyje);
				holder.tradePriceText = (TextView) convertView.findViewById(R.id.tr_cjj);
				holder.tradeTimeText = (TextView) convertView.findViewById(R.id.tr_cj_sj);
				holder.stampDutyText = (TextView) convertView.findViewById(R.id.tr_yhs);
				holder.commissionText = (TextView) convertView.findViewById(R.id.tr_sxf);
				holder.transferFeeText = (TextView) convertView.findViewById(R.id.tr_ghf);
				holder.totalFeeText = (TextView) convertView.findViewById(R.id.tr_fyhj);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}
			// Field layout: 1 code, 2 name, 3 direction code, 4 quantity, 5 and 6 prices, 7 and 8
			// trade time, 9 turnover, 10 operation code, 11 to 13 fees, 14 and 15 deal time. Reads
			// outside the try need at least 14 fields.
			String[] values = items.get(position);
			holder.codeNameText.setText(values[2] + "(" + values[1] + ")");
			holder.priceText.setText(values[6]);
			holder.tradePriceText.setText(values[5]);
			holder.quantityText.setText(values[4]);
			holder.turnoverText.setText(values[9]);
			// Fields 14 and 15 may be absent. A short record shows an empty deal time.
			try {
				holder.dealTimeText.setText(values[14] + " " + " " + values[15]);
			} catch (Exception e) {
				holder.dealTimeText.setText("");
			}
			holder.tradeTimeText.setText(values[7] + " " + " " + values[8]);
			holder.stampDutyText.setText(values[11]);
			holder.commissionText.setText(values[12]);
			holder.transferFeeText.setText(values[13]);
			// Total fee is the float sum of fields 12, 13 and 11. For example, "5", "1" and "2"
			// give 8.0, shown as "8.0".
			float fees = Utils.parseFloat(values[12]) + Utils.parseFloat(values[13]) + Utils.parseFloat(values[11]);
			holder.totalFeeText.setText("" + fees);

			int color;
			// getColor returns 0 when the theme does not set that attribute.
			switch (values[3]) {
			case "1":
				color = colors.getColor(0, 0);
				break;
			case "2":
				color = colors.getColor(1, 0);
				break;
			default:
				color = colors.getColor(2, 0);
				break;
			}
			// Only direction "1" is marked "B". Every other code, including "3" to "6", is marked
			// "S".
			if (values[3].equals("1"))
				holder.sideText.setText("B");
			else
				holder.sideText.setText("S");
			holder.directionText.setText(directionText(values[3]));
			holder.directionText.setTextColor(color);
			holder.operationText.setText(operationText(values[10]));
			holder.operationText.setTextColor(color);
			return convertView;
		}

		/**
		 * Maps the trimmed direction codes "1" to "6" to fixed labels. Any other code gives an
		 * empty string.
		 */
		private String directionText(String mmlx) {
			String result = "";
			switch (mmlx.trim()) {
			case "1":
				result = "买入";
				break;
			case "2":
				result = "卖出";
				break;
			case "3":
				result = "送/转股";
				break;
			case "4":
				result = "转股";
				break;
			case "5":
				result = "红利";
				break;
			case "6":
				result = "配股";
				break;

			}
			return result;
		}

		/**
		 * Maps operation codes "0" to "9", "11" and "12" to status labels, without trimming the
		 * code. "2" and "6", "3" and "7", and "4" and "8" share labels, and unknown codes give "".
		 */
		private String operationText(String czlx) {
			String result = "";
			switch (czlx) {
			case "1":
				result = "直接买入";
				break;
			case "2":
				result = "委托中";
				break;
			case "3":
				result = "委托成交";
				break;
			case "4":
				result = "委托撤单";
				break;
			case "5":
				result = "直接卖出";
				break;
			case "6":
				result = "委托中";
				break;
			case "7":
				result = "委托成交";
				break;
			case "8":
				result = "委托撤单";
				break;
			case "9":
				result = "委托失效";
				break;
			case "0":
				result = "除权";
				break;
			case "11":
				result = "平仓";
				break;
			case "12":
				result = "停牌平仓";
				break;

			}
			return result;
		}

		/**
		 * Walks up from a view through its parents until one has a tag, then returns that tag as
		 * the holder.
		 */
		public RecordViewHolder findHolder(View row) {
			if (row.getTag() == null)
				return findHolder((View) row.getParent());
			else
				return (RecordViewHolder) row.getTag();
		}

		private final class RecordViewHolder {
			TextView sideText;
			TextView codeNameText;
			TextView priceText;
			TextView quantityText;
			TextView dealTimeText;
			TextView directionText;
			TextView operationText;
			TextView stampDutyText;
			TextView commissionText;
			TextView transferFeeText;
			TextView turnoverText;
			TextView tradePriceText;
			TextView tradeTimeText;
			TextView totalFeeText;
		}

	}
}
