/*
 * Shows a paged list of one trader's complete trade records. onCreate sets up the list and picks
 * the account and session id. These come from the intent extras or, without extras, from the
 * signed-in profile. It then wires the item-click and refresh listeners and requests the first
 * page. Each response is text with records split by ';' and fields split by ','. onDataLoaded
 * appends them to records and advances pageNo, and RecordAdapter draws one row per record,
 * coloured by trade direction.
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
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.Utils;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

/**
 * @description:完整详细
 */
public class CompleteTraderDetailActivity extends BaseActivity {
	
	protected Object lock = new Object();
	XListView listView = null;
	View loadingView;
	private RecordAdapter adapter;
	/**
	 * Next page to request; it starts at 1, which onDataLoaded treats as a fresh load that first
	 * clears earlier records.
	 */
	private int pageNo = 1;
	/**
	 * Stays 0 when the activity starts without extras.
	 */
	private int sessionId;
	private UserAccount user = new UserAccount();
	
	/**
	 * Each entry holds one record's comma-separated fields; RecordAdapter reads indices 1 to 10
	 * from it.
	 */
	ArrayList<String[]> records = new ArrayList<String[]>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_trader_detail);
		initViews();
		initListeners();
		loadData();
	}
	
	private void initViews() {
		setHeadTitle("完整操盘详细");
		
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		
		listView = (XListView) findViewById(R.id.lv_detail);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			user = (UserAccount)bundle.getSerializable("user");
			// The "sid" extra arrives as a string and is converted with Utils.parseInt.
			sessionId = Utils.parseInt(bundle.getString("sid"));
		} else {
			user = AccountManager.getInstance().getProfile().toUserAccount();
		}
	}

	private void initListeners() {
		listView.setOnItemClickListener(new OpenMarketItemClickListener(this));
		listView.setXListViewListener(new CompleteTraderRefreshListener(this));
	}
	
	final void loadData(){
		// Placeholders are filled in order uid, aid, session id, page number, so the first call
		// asks for page 1.
		String url = String.format(ApiUrls.DEAL_COM_DETAILS_URL, user.serverUid, user.serverAid, sessionId, pageNo);
		getLoadingHelper().request(url, new CompleteTraderRequestCallback(this));	
	}
	
	

	/**
	 * For example "a,b;c" yields the record ["a","b"], and "c" is dropped for having a single
	 * field. pageNo then goes from 1 to 2, so the next loadData fetches page 2. Clearing on page 1
	 * makes a reload from the start replace the list instead of appending a second copy.
	 */
	void onDataLoaded(String res) {
		
		if(pageNo == 1) records.clear();
		
		String[] strRecords = res.split(";");
		
		for(String s : strRecords) {
			String[] data = s.split(",");
			if(data.length > 1)
				records.add(data);
		}
		
		pageNo++;
		adapter.notifyDataSetChanged();		
	}
	
	private class RecordAdapter extends BaseAdapter {

		/**
		 * Theme colours at index 0 red, 1 green and 2 the default text colour, chosen in getView
		 * by the record's direction.
		 */
		TypedArray colors = obtainStyledAttributes(new int[] { R.attr.col_tvColor_red, R.attr.col_tvColor_green,
				R.attr.col_tvColor1 });
		private ViewHolder holder;
		
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null when the list is empty instead of indexing into it.
			return records.size() == 0 ? null : records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated once and its TextViews are cached in a ViewHolder stored as the
			// view tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(CompleteTraderDetailActivity.this).inflate(R.layout.item_wanzcp_xx, null);
				holder = new ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.tr_dm);
				holder.name = (TextView) convertView.findViewById(R.id.tr_mc);
				holder.price = (TextView) convertView.findViewById(R.id.tr_jg);
				holder.quantity = (TextView) convertView.findViewById(R.id.tr_sl);
				holder.date = (TextView) convertView.findViewById(R.id.tr_rq);
				holder.time = (TextView) convertView.findViewById(R.id.tr_sj);
				holder.trend = (TextView) convertView.findViewById(R.id.tr_tvTrend);
				holder.operation = (TextView) convertView.findViewById(R.id.tr_tvoper);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			if(records.size() == 0)
				return convertView;
			
			// Fields used below: 1 code, 2 name, 3 direction, 4 quantity, 6 price, 7 date, 8 time,
			// 10 status, so a record needs at least 11 fields.
			String[] record = records.get(position);
			
			holder.code.setText(record[1]);
			holder.name.setText(record[2]);
			holder.price.setText(record[6]);
			holder.quantity.setText(record[4]);
			String dateStr = record[7].trim();
			// Characters 2 to 7 of the date field become three dash-separated pairs; for example
			// "ABCDEFGH" is shown as "CD-EF-GH". The field must therefore be at least 8
			// characters.
			String date = String.format("%s-%s-%s", dateStr.substring(2, 4), dateStr.substring(4,6), dateStr.substring(6,8));
			holder.date.setText(date);
			holder.time.setText(record[8]);
			int color = 0;
			String direction = record[3];
			// Direction "1" takes colour 0, "2" colour 1 and anything else colour 2; the same
			// colour is then applied to both the direction and status texts.
			switch (direction) {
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
			holder.trend.setText(getDirectionText(record[3]));
			holder.operation.setText(getStatusText(record[10]));
			holder.trend.setTextColor(color);
			holder.operation.setTextColor(color);
		
			return convertView;
		}
		
		/**
		 * Maps the trimmed direction code to its label; unknown codes give an empty string.
		 */
		private String getDirectionText(String s) {			
			switch (s.trim()) {
			case "1":
				return "买入";	
			case "2":
				return "卖出";
			case "3":
				return "送/转股";
			case "4":
				return "转股";
			case "5":
				return "红利";
			case "6":
				return "配股";
			default:
				return "";
			}
		}
		
		/**
		 * Codes 2–4 and 6–8 share the same three labels in pairs; any code not listed gives an
		 * empty string.
		 */
		private String getStatusText(String s) {
			switch (s) {
			case "1":
				return "直接买入";
			case "2":
				return "委托中";
			case "3":
				return "委托成交";
			case "4":
				return "委托撤单";
			case "5":
				return "直接卖出";
			case "6":
				return "委托中";
			case "7":
				return "委托成交";
			case "8":
				return "委托撤单";
			case "9":
				return "委托失效";
			case "0":
				return "除权";
			case "11":
				return "平仓";
			case "12":
				return "停牌平仓";
			default:
				return "";
			}
		}
		
		private final class ViewHolder {
			TextView code; //代码
			TextView name; //名称
			TextView price; //价格
			TextView quantity; //数量
			TextView date; //日期
			TextView time; //时间
			TextView trend; //方向
			TextView operation; //操作
		}
		
		public ViewHolder getHolder(View v) {
			// Walks up through parent views until one carries a tag, and returns that tag as the
			// holder.
			return v.getTag() == null ? getHolder((View) v.getParent()) : (ViewHolder) v.getTag();
		}
	}
	
}
