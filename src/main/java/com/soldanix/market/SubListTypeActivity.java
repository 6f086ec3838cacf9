/*
 * Shows one paged news list, chosen by listid and code, and loads pages over HTTP with a single
 * reused HttpRequest. A response body reads "total,current;row;row…", where each row is
 * comma-separated with the title and time as its second and third fields; parsed rows are appended
 * to items. Results come from ResponseCallback or from the QM_NEWS.NOTIFY broadcast, and both go
 * through handleResponse under lock, which clears the loading flag and posts 4099. Scrolling near
 * the footer asks for the next page. The QM_NEWS_CLEAR.NOTIFY broadcast switches the code, resets
 * paging and requests again.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.core.net.http.client.HttpClient;
import com.core.net.http.client.HttpMethod;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.core.net.http.client.RequestMode;
import com.core.net.http.client.ResponseType;
import com.soldanix.simulatetrade.application.ApiUrls;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 行情-资讯-二级列表
 *
 */
public class SubListTypeActivity extends Activity {

	protected NewsNotifyReceiver newsReceiver;
	protected SubListTypeActivity.NewsClearReceiver clearReceiver;
	NewsAdapter adapter;
	int listId = 0;
	private String currentCode ="";
	ListView listView =null;
	View footerView = null;
	int itemCount =0;
	/**
	 * The code whose rows are currently in items; a broadcast for a different code clears the list
	 * first.
	 */
	private String lastCode = "-1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			listId = args.getInt("listid");
			currentCode = args.getString("code");
			lastCode = currentCode;
		}
		
		initAdapters();
		initViews();
		setListeners();
		registerNewsReceiver();
		
		// The first request goes out with currentPage still at -1.
		requestPage();
	}
	
	private void initAdapters() {
		adapter = new NewsAdapter();
		newsReceiver = new NewsNotifyReceiver();
	}
	
	private void initViews() {
		setContentView(R.layout.newslist_list);
		
		listView = (ListView) findViewById(R.id.newslist_listview);
		
		footerView = getLayoutInflater().inflate(R.layout.hq_loadmore_c, null);
		// The footer is added as non-selectable and before setAdapter.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		
		// A top padding of -100 hides the footer until a load starts.
		footerView.setPadding(0, -100, 0, 0);
	}
	
	private void setListeners() {
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	private AbsListView.OnScrollListener scrollListener = new SubListScrollListener(this);
	
	private PageInfo pageInfo = new PageInfo();
	
	/**
	 * Loads when all rows but one are visible and the next page differs from totalPages. For
	 * example, 20 news rows plus the footer give a totalItemCount of 21, so a visibleItemCount of
	 * 20 triggers a load. The loading flag blocks repeat requests until handleResponse clears it.
	 */
	final void loadMoreIfNeeded(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((visibleItemCount == totalItemCount - 1)
				&& (pageInfo.currentPage + 1 != pageInfo.totalPages) && !loading) {
			loading = true;
			footerView.setPadding(0, 0, 0, 0);
			footerView.setVisibility(View.VISIBLE);
			listView.setSelection(visibleItemCount);
			requestPage();
		}		
	}

	/**
	 * Guards items and pageInfo between handleResponse and the clear receiver.
	 */
	protected Object lock = new Object();
	
	private HttpRequest request = new HttpRequest();
	private ResponseCallback responseCallback = new ResponseCallback();

	boolean hasMore = false;
	/**
	 * Volatile because it is set on the scroll path and cleared in handleResponse.
	 */
	volatile boolean loading = false;
	
	/**
	 * Reuses the one request object. The tag records the code that the page was requested for.
	 */
	private void requestPage() {
		request.body = null;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.TEXT;
		request.mode = RequestMode.DYNAMIC;
		
		request.url = String.format(ApiUrls.SOFTNEWS_LIST_URL, listId, currentCode,
				pageInfo.currentPage);

		System.out.println("/*请求处理数据*/" + "URL:" +request.url);
		request.listener = responseCallback;
		request.tag = currentCode;
		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Returns null when there are no tokens.
	 */
	private String[] splitCodes(String codesString) {
		StringTokenizer tokens = new StringTokenizer(codesString, ",");
		int size = tokens.countTokens();
		String[] result = size == 0 ? null : new String[size];
		int i = 0;
		while (tokens.hasMoreTokens()) {
			result[i] = tokens.nextToken();
			i++;
		}
		return result;
	}
	

	
	protected Handler handler = new SubListHandler(this);
	

	private class PageInfo {
		public int currentPage = -1;
		public int totalPages = 0;
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SubListItemClickListener(this);
	
	ArrayList<String[]> items = new ArrayList<String[]>();
	
	private String[] splitFields(String string, String delim) {
		StringTokenizer tokens = new StringTokenizer(string, delim);
		int size = tokens.countTokens();
		String[] fields = new String[size];
		int j = 0;
		while (tokens.hasMoreTokens()) {
			fields[j] = tokens.nextToken();
			j++;
		}
		return fields;
	}
	
	/**
	 * Returns -1 for a blank body, -2 if parsing throws, and otherwise the number of ';' rows
	 * appended to l. itemCount keeps the list size from before the append.
	 */
	private int parseItems(String string, ArrayList<String[]> l) {
		if (string.trim().length() == 0) {
			return -1;
		}
		try {
			itemCount = l.size();
			StringTokenizer tokens = new StringTokenizer(string, ";");
			int rows = tokens.countTokens();
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();
				String[] fields = splitFields(token, ",");
				String[] data = new String[fields.length];
				int j = 0;
				for (String field : fields) {
					data[j] = field;
					j++;
				}
				l.add(data);
			}
			return rows;
		} catch (Exception e) {
			return -2;
		}
	}
	
	public class NewsAdapter extends BaseAdapter {
		private NewsViewHolder holder;
		
		@Override
		public int getCount() {
			// Counts only news rows; the footer is added by the ListView itself.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.size() == 0 ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			if (convertView == null) {
				convertView = LayoutInflater.from(SubListTypeActivity.this).inflate(R.layout.newslist_item, null);				
				holder = new NewsViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.ltitle);
				holder.timeView = (TextView)convertView.findViewById(R.id.ltime);
				convertView.setTag(holder);
			}else{
				holder = (NewsViewHolder)convertView.getTag();
			}
			
			String[] data = items.get(position);
			if (data != null) {
				// The second field is the title and the third is the time.
				holder.titleView.setText(data[1]);
				holder.timeView.setText(data[2]);
			}
			return convertView;
		}	
		
		private final class NewsViewHolder {
			TextView titleView;
			TextView timeView;
		}
	}
	
	
	private void clearItems() {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				items.remove(i);
			}
			items.clear();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Empties the items and unregisters both receivers before the superclass tears down.
		clearItems();
		unregisterReceivers();
		super.onDestroy();
	}
	
	class ResponseCallback implements QuoteResponseListener {

		@Override
		public void onResponse(HttpRequest request, byte[] buffer, int status, String handledBody) {
			handleResponse(request, buffer, status, handledBody, null);
		}
	}
	
	/**
	 * requestCode is non-null only for broadcast results; HTTP responses pass null and always
	 * append.
	 */
	private void handleResponse(HttpRequest request, byte[] buffer, int status,
			String handledBody, String requestCode) {
		synchronized (lock) {
			try{
			String data = handledBody;
			if (requestCode != null) {
				if(!requestCode.equals(lastCode)){
					items.clear();
				}
				lastCode = requestCode;
			}
			// hasMore starts false and becomes true only when a body parses at least one row.
			hasMore = false;
			if (data != null && !data.trim().equals("")) {

				// The text before the first ';' is the page info. A body with no ';' throws at
				// this substring, the outer catch handles it, and nothing is added.
				int firstSection = data.indexOf(";");
				String dataString = data.substring(firstSection + 1,
						data.length());
				
				String pageInfoString = data.substring(0, firstSection);

				// For example, "3,0;7,Title,10:00;8,Other,11:00" appends two rows, gives hasMore
				// true, and sets totalPages 3 and currentPage 0.
				int rows = parseItems(dataString, items);
				hasMore = rows > 0;
				
				String[] pageInfo = splitCodes(pageInfoString);
				// Missing or non-numeric page fields (including a null array from splitCodes) fall
				// into the catch and reset both values to 0.
				try {
					this.pageInfo.totalPages = Integer
							.valueOf(pageInfo[0]);
					this.pageInfo.currentPage = Integer
							.valueOf(pageInfo[1]);
				} catch (RuntimeException e) {
					this.pageInfo.totalPages = 0;
					this.pageInfo.currentPage = 0;
				}
			}
		}catch(Exception ex){
			hasMore = false;
		}
		
			// Runs after success and after failure alike, so the scroll listener can request
			// again.
			loading = false;
			sendMessage(4099);
		
		}
	}
	
	/**
	 * Posts the what code to SubListHandler.
	 */
	protected void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	protected void registerNewsReceiver() {
		if (newsReceiver == null) {
			newsReceiver = new NewsNotifyReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("QM_NEWS.NOTIFY");
		registerAppReceiver(newsReceiver, filter);
		
		registerClearReceiver();
	}
	
	private void unregisterReceivers() {
		if (newsReceiver != null) {
			unregisterReceiver(newsReceiver);
		}
		if(clearReceiver!=null){
			unregisterReceiver(clearReceiver);
		}
	}
	
	protected void registerClearReceiver() {
		if (clearReceiver == null) {
			clearReceiver = new NewsClearReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("QM_NEWS_CLEAR.NOTIFY");
		registerAppReceiver(clearReceiver, filter);
	}
	
	/**
	 * On Android 13 and later the receivers are registered as not exported, so broadcasts from
	 * other apps are not delivered to them.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	
	protected class NewsNotifyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The result arrives in the intent extras. The code extra becomes both currentCode and
			// the requestCode checked against lastCode.
			byte status = intent.getByteExtra("netstatus", (byte) 0);
			String body = intent.getStringExtra("response");
			String code = intent.getStringExtra("code");
			currentCode = code;
			handleResponse(null,null, status, body, code);
		}
	}
	
	protected class NewsClearReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Switches to the new code, resets paging to its initial state under lock, refreshes
			// the list, then requests the first page again.
			currentCode = intent.getStringExtra("code");
			lastCode = currentCode;
			synchronized (lock) {
				items.clear();
				pageInfo.currentPage = -1;
				pageInfo.totalPages = 0;
			}
			adapter.notifyDataSetChanged();
			requestPage();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Logs the class name on start, stop and pause.
		String pageName = getClass().getName();
		System.out.println(pageName+":   on start");
		
	}
	@Override
	protected void onStop() {
		String pageName = getClass().getName();
		System.out.println(pageName+":   on stop");
		super.onStop();
	}
	@Override
	protected void onPause() {
		String pageName = getClass().getName();
		System.out.println(pageName+":   on pause");
		super.onPause();
	}
	
}
