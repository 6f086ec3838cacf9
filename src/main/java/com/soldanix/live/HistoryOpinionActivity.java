/*
 * Shows the opinion messages of one past broadcast in a list that loads more when pulled up. The
 * "data" extra supplies the start time (0), end time (1), date (2) and topic (3), while "txurl"
 * and "name" fill the avatar and the admin name in a header row. Each request sends the time
 * window plus a cursor taken from the last loaded item. HistoryOpinionResponseListener receives
 * the reply, and parseOpinions hands it to a LiveMessageAdapter built on the same opinions list
 * this activity reads for the cursor.
 */
package com.soldanix.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.model.ItemDetail;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.LinkedList;

public class HistoryOpinionActivity extends BaseActivity {
	LinkedList<ItemDetail> opinions = new LinkedList<ItemDetail>();
	LiveMessageAdapter opinionAdapter;
	XListView listView;
	View loadingView;
	/**
	 * Parsed once from the "data" extra and reused unchanged for every page request.
	 */
	private int startTime, endTime;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview);
		setHeadTitle("历史直播");
		
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_ls, null);
		ImageView txView = (ImageView) headerView.findViewById(R.id.lsgd_tx);
		Intent intent = getIntent();
		String[] data = intent.getStringArrayExtra("data");
		ImageLoader.getInstance().displayImage(intent.getStringExtra("txurl"), txView,
				ImageOptions.getAvatarOptions());
		TextView nameView = (TextView) headerView.findViewById(R.id.lsgd_name);
		TextView zhuntiView = (TextView) headerView.findViewById(R.id.lsgd_zt);
		TextView rsView = (TextView) headerView.findViewById(R.id.lsgd_date);
		
		String adminname = intent.getStringExtra("name");
		nameView.setText(adminname);
		zhuntiView.setText(data[3]);
		rsView.setText(data[2]);
		
		startTime = Utils.parseInt(data[0]);
		endTime = Utils.parseInt(data[1]);
		
		listView = (XListView) findViewById(R.id.xlv);
		listView.addHeaderView(headerView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new LoadMoreListener());
		
		opinionAdapter = new LiveMessageAdapter(this, opinions, adminname);
		listView.setAdapter(opinionAdapter);
		

		loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
		loadOpinions();
	}

	
	/**
	 * onRefresh does nothing because pull-to-refresh is turned off in onCreate.
	 */
	private class LoadMoreListener implements XListView.XListViewListener {	//上拉加载
		@Override
		public void onRefresh() {
		}
		
		@Override
		public void onLoadMore() {
			loadOpinions();
		}
	}
	
	
	private void loadOpinions() {
		// The last item's type field is the paging cursor. It is 0 before anything has loaded,
		// which asks for the first page.
		int lastId = opinions.size() > 0 ? opinions.getLast().type : 0;
		String URL = String.format(ApiUrls.ROOM_HISGD_URL, startTime, endTime, lastId);
		getLoadingHelper().request(URL,
				new HistoryOpinionResponseListener(
						this));
	}
	
	
	/**
	 * Returns false for an empty reply and for "-1", which also shows a toast. Any other reply is
	 * parsed by the adapter with the flag false, and the adapter's result is returned.
	 */
	boolean parseOpinions(String res) {
		if (res == null || res.length() == 0)
			return false;
		else if (res.equals("-1")) {
			ToastUtils.showShortToast(this, "获取观点失败：-1");
		} else {
			return opinionAdapter.parsePipeMessages(res, false);
		}

		return false;
	}
	
}
