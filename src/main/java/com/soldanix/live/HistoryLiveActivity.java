/*
 * Lists past broadcasts of the room returned by MyApplication.getRoom(). onCreate fills the header
 * from that room and sets up a list with pull-to-refresh and load-more both turned off. It then
 * shows the loading view and requests the history URL built from the room id, and
 * HistoryLiveResponseListener receives the response. parseHistory appends the parsed rows to
 * historyRows, and HistoryAdapter reads that list. The adapter shows the empty view whenever the
 * list has no rows.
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
import com.soldanix.model.LiveRoomInfo;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.application.MyApplication;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.LinkedList;
import java.util.List;

public class HistoryLiveActivity extends BaseActivity {
	HistoryAdapter adapter;
	/**
	 * Each entry is one "~"-split record. The adapter reads indices 2, 3 and 4, so every row needs
	 * at least five fields or getView throws.
	 */
	List<String[]> historyRows = new LinkedList<String[]>();
	LiveRoomInfo roomInfo;
	XListView listView;
	View loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomInfo = ((MyApplication) getApplication()).getRoom();
		setContentView(R.layout.activity_history_live);
		setHeadTitle("历史直播");

		ImageView txView = (ImageView) findViewById(R.id.bcroom_tx);
		TextView nameView = (TextView) findViewById(R.id.bcroom_name);
		TextView zhuntiView = (TextView) findViewById(R.id.bcroom_zt);
		ImageLoader.getInstance().displayImage(roomInfo.avatarUrl, txView,
				ImageOptions.getAvatarOptions());
		// Null name or intro leaves the layout's default text. The intro gets the "今日主题：" prefix.
		if (roomInfo.roomName != null)
			nameView.setText(roomInfo.roomName);
		if (roomInfo.roomIntro != null)
			zhuntiView.setText("今日主题：" + roomInfo.roomIntro);
		
		listView = (XListView) findViewById(R.id.bc_lv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryLiveItemClickListener(this));
		
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		loadHistory();
	}

	
	private void loadHistory() {
		String URL = String.format(ApiUrls.ROOM_HISLS_URL, roomInfo.roomId);
		getLoadingHelper().request(URL,
				new HistoryLiveResponseListener(
						this));
	}
	
	
	/**
	 * Splits the reply on "|" into records and each record on "~" into fields. For example,
	 * "a~b~c~d~e|f~g~h~i~j" adds two rows. Rows are appended, not replaced, so parsing the same
	 * reply twice lists it twice. The list only redraws after the adapter is notified.
	 */
	boolean parseHistory(String res) {
		synchronized (new byte[0]) {
			try {
				if (res == null || res.length() == 0)
					return false;

				String[] temps = res.split("\\|");
				String[] fields;

				for (int i = 0; i < temps.length; i++) {
					fields = temps[i].split("\\~");
					historyRows.add(fields);
				}
				
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}
	
	
	class HistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Runs whenever the list asks for the count, so the empty view "kc" follows the row
			// count: visible at zero rows and hidden otherwise.
			if (historyRows.size() == 0)
				findViewById(R.id.kc).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.kc).setVisibility(View.GONE);
			
			return historyRows.size();
		}
		
		@Override
		public Object getItem(int position) {
			return historyRows.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			View view =  LayoutInflater.from(HistoryLiveActivity.this).inflate(R.layout.item_lishi, null);
			
			TextView ztView = (TextView) view.findViewById(R.id.ls_zt);
			TextView rsView = (TextView) view.findViewById(R.id.ls_rs);
			TextView sjView = (TextView) view.findViewById(R.id.ls_sj);
			
			// Field 3 goes to ls_zt, field 4 to ls_rs and field 2 to ls_sj.
			ztView.setText(historyRows.get(position)[3]);
			rsView.setText(historyRows.get(position)[4]);
			sjView.setText(historyRows.get(position)[2]);
			
			return view;
		}
	}
	
}
