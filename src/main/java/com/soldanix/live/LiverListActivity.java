/*
 * Lists livers, grouped by a key that sits in each row's first field, and supports search. Typing
 * in the search box reaches loadSearchResults through SearchTextWatcher. The browse and search
 * requests each go through the loading helper with their own callback. parseLivers splits a
 * response into rows: it resets the list on page 1, turns pull-to-load on or off, and advances
 * page only after rows were read.
 */
package com.soldanix.live;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiverListActivity extends BaseActivity {

	XListView listView;
	private LiverAdapter adapter;
	int page = 1;

	/**
	 * Each row comes from one "<~>"-separated record. The adapter reads fields 0, 2, 3 and 4.
	 */
	List<String[]> liverList = new ArrayList<String[]>();

	// Lets the listener classes reach the private search request.
	static void startSearch(LiverListActivity activity, String keyword) {
		activity.loadSearchResults(keyword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liver_list);
		listView = (XListView) findViewById(R.id.xlv);
		// Both pull gestures start off. parseLivers turns load-more on when the first page
		// arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new LiverAdapter();
		listView.setAdapter(adapter);
		final EditText searchText = (EditText) findViewById(R.id.search_et);
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		listView.setOnItemClickListener(new LiverListItemClickListener(this));
		listView.setXListViewListener(new LiverListRefreshListener(this, searchText));
		loadLivers();
	}
	
	@Override
	public void customBtn(View btn) {
		finish();
	}
	
	private class LiverAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return liverList.size();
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
			LiverViewHolder holder = null;
			if(convertView==null){
				holder = new LiverViewHolder();
				convertView = LayoutInflater.from(LiverListActivity.this).
						inflate(R.layout.item_liver_list, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.liver_name);
				holder.renqiView = (TextView) convertView.findViewById(R.id.liver_renqi);
				holder.stateView = (TextView) convertView.findViewById(R.id.liver_state);
				holder.wordView = (TextView) convertView.findViewById(R.id.liver_word);
				holder.wordRow = convertView.findViewById(R.id.liver_word_rel);
				convertView.setTag(holder);
			}else{
				holder = (LiverViewHolder) convertView.getTag();
			}
			String[] data = liverList.get(position);
			// A group header appears on the first row and wherever the key in data[0] differs from
			// the row above. Keys A, A, B give headers on rows 0 and 2 only.
			if (position == 0) {
				holder.wordView.setText(data[0]);
				holder.wordRow.setVisibility(View.VISIBLE);
			} else {
				if (data[0].equals(liverList.get(position - 1)[0])) {
					holder.wordRow.setVisibility(View.GONE);
				} else {
					holder.wordView.setText(data[0]);
					holder.wordRow.setVisibility(View.VISIBLE);
				}
			}
			holder.nameView.setText(data[2]);
			// The state in data[4] works like this: "1" shows the count from data[3] with a unit
			// label, while "0" and any other value blank the count and show a state text instead.
			if (data[4].equals("1")) {
				holder.renqiView.setText(data[3]);
				holder.stateView.setText("\u4eba");
			} else if (data[4].equals("0")) {
				holder.renqiView.setText("");
				holder.stateView.setText("\u672a\u5f00\u64ad");
			} else {
				holder.renqiView.setText("");
				holder.stateView.setText("\u79bb\u5f00");
			}
			return convertView;
		}
		
		private class LiverViewHolder{
			TextView wordView, nameView, renqiView, stateView;
			View wordRow;
		}
	}

	final void loadLivers() {
		String url = String.format(ApiUrls.LIVER_LIST_URL, page, 20);
		getLoadingHelper().request(url, new LiverListLoadCallback(this));
	}

	void loadSearchResults(String keyword) {
		// The request carries the user's server uid, the constant 3, the keyword encoded with
		// Uri.encode so spaces and symbols survive in the URL, then the page and 20.
		String url = String
				.format(ApiUrls.LIVER_SEARCH_URL, AccountManager.getInstance()
						.getProfile().getServerUid(), 3, Uri.encode(keyword), page, 20);
		getLoadingHelper().request(url, new LiverListSearchCallback(this));
	}

	final void parseLivers(String result) {
		if (!TextUtils.isEmpty(result)) {
			// The response fields are separated by the literal "<|>". When field 0 is "1" the rows
			// are processed; otherwise field 1 is shown as a toast.
			String[] data = result.split("<\\|>");
			if (data[0].equals("1")) {
				if (page == 1) {
					liverList.clear();
					listView.setPullLoadEnable(true);
				}
				// This comparison uses page before it is incremented. Field 2 = 3 while loading
				// page 3 turns load-more off.
				if (page == Utils.parseInt(data[2])) {
					listView.setPullLoadEnable(false);
				}
				// A response with fewer than five fields has no row block. The list refreshes but
				// page stays the same.
				if (data.length < 5) {
					adapter.notifyDataSetChanged();
				} else {
					String[] liverData = data[4].split("<\\^>");
					for (String s : liverData) {
						String[] dd = s.split("<~>");
						// Records that split into a single piece, such as an empty one, are
						// dropped.
						if (dd.length > 1) {
							liverList.add(dd);
						}
					}
					page++;
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.showShortToast(this, data[1]);
			}
		}
	}
}
