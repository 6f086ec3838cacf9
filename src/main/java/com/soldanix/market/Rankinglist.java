/*
 * Shows a paged ranking of securities for one market mode, fetched over HTTP and sortable by name,
 * price or change rate. The shared params object holds the request state: mode, period (sort
 * column plus one), offset, ascending or descending flag and scale. requestData builds the URL
 * from it and attaches a snapshot as the request's extra data. ResponseListener stores the body
 * under a lock and posts a message to RankingHandler. parseResponse splits the text into RankItem
 * rows appended to items, which RankAdapter draws. Header taps and list scrolling go to separate
 * listener classes that receive this activity.
 */
package com.soldanix.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.core.net.http.client.HttpClient;
import com.b.c.stock.StateSnapshot;
import com.soldanix.simulatetrade.application.AppConstants;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.LogUtil;

import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

public class Rankinglist extends BaseActivity {
		
	/**
	 * Text size for each cell; setTextSize with a plain number treats it as scaled pixels.
	 */
	private static final int textSize = 15;
	
	/**
	 * Theme colours read in initViews: 0 normal text, 1 highlight for the active header, 2 for
	 * rises, 3 for falls.
	 */
	private TypedArray colors;

	RankAdapter adapter = null;
	
	/**
	 * Header text for one column in three forms: plain, with an up arrow, and with a down arrow.
	 */
	private class ColumnTitles
	{
		public String plain;
		public String up;
		public String down;
		public ColumnTitles(String p)
		{
			plain = p;
			up = p + "▲";
			down = p + "▼";
		}
    }
	
	private ColumnTitles titles[] = {
			new ColumnTitles("代码名称"),
			new ColumnTitles("最新"),
			new ColumnTitles("涨跌幅"),
	};

	/**
	 * Current sort column (0 name, 1 price, 2 change) and order (1 up arrow, 2 down arrow, 0
	 * none); setSortColumn reads both to pick the next order.
	 */
	private int sortColumn = 2;
	private int sortOrder = 1;
	
	ListView listView = null;
	private TextView nameTitle = null;
	private TextView priceTitle = null;
	private TextView changeTitle = null;
	
	View footerView = null;
    
    class ListPadding{
    	public int left;
    	public int top;
    	public int right;
    	public int bottom;
    }
    /**
     * Footer padding captured once in initViews after the footer is inflated.
     */
    ListPadding padding = new ListPadding();
    
    
    private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);
    
    
	class RankItem {
		
		public int id;			// 序号
		public int code;		// 代码
		public String name;		// 名称
		public float price;		// 现价
		public float changeRate; // 涨跌幅
		
		public RankItem() {
			this.id = -1;
			this.code = 0;
			this.name = "-";
			this.price = 0.0f;
			this.changeRate = 0.0f;
		}
	}
	
	/**
	 * Rows shown by the adapter; parseResponse appends to it and refreshList empties it, and the
	 * copy-on-write list lets iteration proceed while it changes.
	 */
	CopyOnWriteArrayList<RankItem> items = new CopyOnWriteArrayList<RankItem>();
	
	com.core.net.http.client.HttpRequest request = new com.core.net.http.client.HttpRequest();
	com.b.c.stock.StateHolder params = new com.b.c.stock.StateHolder();
	
	/**
	 * Guards loading and responseText while onResponse updates them.
	 */
	private Object lock = new Object();
	
	private boolean loading = false;
	
	private ResponseListener responseListener = new ResponseListener();
	
	String responseText = "";
	
	/**
	 * Receives the message posted after each response.
	 */
	private Handler handler = new RankingHandler(this);
	class ResponseListener implements com.core.net.http.client.QuoteResponseListener
	{

		@Override
		public void onResponse(com.core.net.http.client.HttpRequest request, byte[] responseBody, int rCode, String body) {
			synchronized (lock)
			{
				try {
					loading = false;
					responseText = body;
				} catch (Exception e) {
					loading = false;
				}
				sendMessage(AppConstants.modeOne);
			}
		}
		
	}
	
	public class RankAdapter extends BaseAdapter{

		
		public final class RankViewHolder{
			public TextView idText; // 序号
			public TextView nameText; //股票名字
			public TextView codeText; //股票代码
			public TextView priceText; //当前价格
			public TextView changeText; //涨跌幅
		}
		
		
		/**
		 * Holder of the row being bound; reassigned on each getView call.
		 */
		private RankViewHolder holder;
		private LayoutInflater inflater;
		
		
	
		public RankAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return items.size();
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
			
			if(convertView == null){
				holder = new RankViewHolder();
				convertView = inflater.inflate(R.layout.hq_ranklist_item, null);
				
				holder.idText = (TextView) convertView
						.findViewById(R.id.hq_ranklist_item_id);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.hq_ranklist_item_name);
				holder.codeText = (TextView) convertView
						.findViewById(R.id.hq_ranklist_item_code);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.hq_ranklist_item_nowprice);
				holder.changeText = (TextView) convertView
						.findViewById(R.id.hq_ranklist_item_changerate);
				
				convertView.setTag(holder);
			}
			else{
				holder = (RankViewHolder)convertView.getTag();
			}
			
			// Starts with the sentinel id -100 so a position past the end or a null record leaves
			// the recycled row untouched.
			RankItem item = new RankItem();
			item.id = -100;
			
			if(position < items.size()) {
				RankItem rec = items.get(position);
				if(rec != null) {//防止异常null .
					try {
						item.code = rec.code;
						item.name = rec.name;
						item.price = rec.price;
						item.changeRate = rec.changeRate;
						item.id = rec.id;
					} catch (Exception e) {
						LogUtil.debug("record", "is null");
					}	
				}
				
			}
			
			if(item.id != -100) {

				// Rank text is the row position plus one, not the record's id.
				setCell(holder.idText, Integer.toString(position + 1), textSize, Color.WHITE, 0);
				
				setCell(holder.nameText, item.name, textSize, Color.WHITE, 0);
				
				// Codes are zero-padded to six digits, so 1 shows as "000001".
				setCell(holder.codeText, String.format("%06d",item.code), textSize, Color.rgb(255,128,0), 0);
				
				
				int changecolor = getChangeColor(item.changeRate);
				//价格
				int market = params.getMode();
				// Modes 3, 6 and 7 are the B-share markets in getMarketName and show three
				// decimals; example 1.2345 becomes "1.235", elsewhere "1.23".
				if(market == 3 || market == 6 || market == 7 ){ 
					setCell(holder.priceText, String.format("%.3f",item.price), textSize, changecolor, 0);
				}
				else{
					setCell(holder.priceText, String.format("%.2f",item.price), textSize, changecolor, 0);
				}
				holder.priceText.setTextColor(changecolor);
				
				//涨跌幅
				float fupelative = Math.abs(item.changeRate);
				// An absolute change of exactly 100 is shown as "0".
				if(fupelative==100){
					fupelative = 0;
				}
				// Example: 1.5 shows " +  1.50%", -2 shows " -  2.00%", and 0 takes the second
				// branch and shows "0".
				if(item.changeRate > 0) {
					if(fupelative != 0){
						holder.changeText.setText(String.format(" +  %.2f%%",fupelative));
					}
					else{
						holder.changeText.setText("0");
					}
					holder.changeText.setTextSize(16);
					holder.changeText.setTextColor(changecolor);
				}
				else {
					if(fupelative != 0){
						holder.changeText.setText(String.format(" -  %.2f%%",fupelative));
					}
					else{
						holder.changeText.setText("0");
					}
					holder.changeText.setTextSize(16);
					holder.changeText.setTextColor(changecolor);
				}

			}
			
			return convertView;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters: initFromIntent sets the mode that initViews uses for the title and
		// the default sort column, and the request goes out only after views and listeners exist.
		adapter = new RankAdapter(this);
		
		initFromIntent();
		initViews();
		initListeners();
		
		requestData();
	}



	private void initFromIntent()
	{
		// 初始化参数
		setSortParams(0, 1);
		
		Bundle bundle = this.getIntent().getExtras();//得到传过来的bundle
		if(bundle != null) {
			params.setMode(bundle.getInt("classid"));
		}
	}
	
	private String getMarketName(int mode) {
		
		String name = "";
		
		// A mode outside 0 to 9 yields an empty title.
		switch(mode) {
		case 0:
			name = "沪指";
			break;
		case 1:
			name = "深指";
			break;
		case 2:
			name = "沪深A";
			break;
		case 3:
			name = "沪深B";
			break;
		case 4:
			name = "沪A";
			break;
		case 5:
			name = "深A";
			break;
		case 6:
			name = "沪B";
			break;
		case 7:
			name = "深B";
			break;
		case 8:
			name = "创业板";
			break;
		case 9:
			name = "中小板";
			break;
		}
		return name;
	}
	
	// order: 1 shows the up arrow, 2 the down arrow, 0 no arrow
	private void updateTitles(int column, int order) {
		
		// The sorted column's title gets an arrow and the highlight colour; the other two revert
		// to plain text in normal colour; a column outside 0 to 2 changes nothing.
		if(column == 0) {
			if(order == 1) {
				nameTitle.setText(titles[0].up);
			}
			else if(order == 2) {
				nameTitle.setText(titles[0].down);
			}
			else if(order == 0) {
				nameTitle.setText(titles[0].plain);
			}
			nameTitle.setTextColor(colors.getColor(1, 0));
			priceTitle.setText(titles[1].plain);
			priceTitle.setTextColor(colors.getColor(0, 0));
			changeTitle.setText(titles[2].plain);
			changeTitle.setTextColor(colors.getColor(0, 0));
		}
		else if(column == 1) {
			if(order == 1) {
				priceTitle.setText(titles[1].up);
			}
			else if(order == 2) {
				priceTitle.setText(titles[1].down);
			}
			else if(order == 0) {
				priceTitle.setText(titles[1].plain);
			}
			priceTitle.setTextColor(colors.getColor(1, 0));
			nameTitle.setText(titles[0].plain);
			nameTitle.setTextColor(colors.getColor(0, 0));
			changeTitle.setText(titles[2].plain);
			changeTitle.setTextColor(colors.getColor(0, 0));
		}
		else if(column == 2) {
			if(order == 1) {
				changeTitle.setText(titles[2].up);
			}
			else if(order == 2) {
				changeTitle.setText(titles[2].down);
			}
			else if(order == 0) {
				changeTitle.setText(titles[2].plain);
			}
			changeTitle.setTextColor(colors.getColor(1, 0));
			nameTitle.setText(titles[0].plain);
			nameTitle.setTextColor(colors.getColor(0, 0));
			priceTitle.setText(titles[1].plain);
			priceTitle.setTextColor(colors.getColor(0, 0));
		}
		
	}
	
	@Override
	public void back(View v) {
		this.finish();
	}
	
	private void initViews() {
		
		setContentView(R.layout.hq_ranklist);
		colors = obtainStyledAttributes(new int[]
				 {
					R.attr.col_tvColor1,			//0
					R.attr.col_mainColor,			//1
					R.attr.col_tvColor_red,			//2
					R.attr.col_tvColor_green,		//3
				}); 
		
		listView = (ListView) findViewById(R.id.hq_ranklist_list);
		
		nameTitle = (TextView) this.findViewById(R.id.hq_ranklist_title_name);
		
		priceTitle = (TextView) this.findViewById(R.id.hq_ranklist_title_nowprice);
		changeTitle = (TextView) findViewById(R.id.hq_ranklist_title_changerate);
		
		setHeadTitle(getMarketName(params.getMode()));
		
		// The footer is added as not selectable, so tapping it fires no item click.
		footerView = getLayoutInflater().inflate(R.layout.hq_loadmore_c, null);
		
		listView.addFooterView(footerView, null, false);
		
		padding.left = footerView.getPaddingLeft();
		padding.top = footerView.getPaddingTop();
		padding.right = footerView.getPaddingRight();
		padding.bottom = footerView.getPaddingBottom();
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		
		int mode = params.getMode();
		// Modes 0 and 1 start sorted by name; the rest start on change rate.
		if(mode == 0 || mode == 1) {
			// 指数类品种
			setSortColumn(0);
		}
		else {
			// 其它品种
			setSortColumn(2);
		}
	}
	
	final void setSortColumn(int column)
	{
		int order;
		
		// Tapping the active column flips 1 to 2 and 2 or -1 to 1, 0 becomes 1, and any other
		// value becomes 0; a new column always starts at 1. Example: starting from column 2, order
		// 1, setSortColumn(2) gives order 2 with the down arrow.
		if(sortColumn == column) {
			if(sortOrder == 0) {
				order = 1;
			} else if(sortOrder == 1) {
				order = 2;
			} else if(sortOrder == 2 || sortOrder == -1) {
				order = 1;
			} else {
				order = 0;
			}
		} else {
			order = 1;
		}
		updateTitles(column, order);
		
		sortColumn = column;
		sortOrder = order;
		// Period is the column plus one, and the offset restarts at the first page.
		params.setPeriod(column + 1);
		params.setOffset(0);
		
		// Order 1 requests ascending ("A" in the URL) and order 2 descending ("D"); order 0 keeps
		// the previous direction.
		if(order == 1) {
			params.setEnabled(true);
		}
		else if(order == 2) {
			params.setEnabled(false);
		}
	}
	
	public int getMarketFlag() {
		int mode = params.getMode();
		// Returns 1 for modes 1, 5, 7, 8 and 9, the Shenzhen-side names in getMarketName.
		if(mode == 8 || mode == 9 || mode == 7 || mode == 5 || mode == 1)
			return 1;
		return 0;
	}
	
	public int getBoardFlag(int code) {
		// Strictly greater, so 600001 gives 0 while 600000 itself gives 1; getBoardFlagB below
		// does the same at 900000.
		if(code > 600000)
			return 0;
		return 1;
	}
	
	public int getBoardFlagB(int code) {
		if(code > 900000)
			return 0;
		return 1;
	}
	
	private void initListeners() {
		
		nameTitle.setOnClickListener(new RankingSortFirstListener(this));
		priceTitle.setOnClickListener(new RankingSortSecondListener(this));
		changeTitle.setOnClickListener(new RankingSortThirdListener(this));
		listView.setOnScrollListener(new RankingScrollListener(this));
	}
	
	final void refreshList()
	{
		// Detaching and reattaching the adapter around the clear makes the list redraw empty and
		// scroll to the top.
		listView.setAdapter(null);
		
		items.clear();
		
		listView.setAdapter(adapter);
	}

	private int getChangeColor(float pelative) {
		// Positive changes take colour 2, zero colour 0 and negative colour 3.
		if(pelative > 0)
			return colors.getColor(2, 0);
		else if(pelative == 0)
			return colors.getColor(0, 0);
		else
			return colors.getColor(3, 0);
	}

	private void setCell(TextView cell, String text, int size, int color, int aling) {
		
		cell.setText(text);
		cell.setTextSize(size);
	}

	private void setSortParams(int market, int sortType) {
		
		params.setMode(market);
		params.setScale(sortType);
	}

	
	final void requestData()
	{
		request.mode = com.core.net.http.client.RequestMode.DYNAMIC;
		request.body = null;
		request.method = com.core.net.http.client.HttpMethod.GET;
		request.responseType = com.core.net.http.client.ResponseType.TEXT;
	
		// The URL format receives mode, period, offset, "A" or "D" and scale, in that order.
		request.url = String.format(com.soldanix.simulatetrade.application.ApiUrls.MRK_0401_URL, 
				params.getMode(), params.getPeriod(), params.getOffset(), 
				params.isEnabled() ? "A" : "D", params.getScale());
		request.listener = responseListener;
		
		// A new snapshot filled from params travels with the request, and parseResponse reads
		// scale and offset from it rather than from params.
		StateSnapshot snap = new StateSnapshot();
		params.copyTo(snap);
		request.extra = snap;
		request.charset = "utf-8";
		// 请求后台
		HttpClient.getInstance().execute(request);
	}

	boolean parseResponse(com.core.net.http.client.HttpRequest request, String responseText) {
		
		boolean rc = false;
		// Returns false for empty text or no tokens, and true otherwise even when no row parses.
		if(!TextUtils.isEmpty(responseText)) {
			
			RankItem ri;
			StateSnapshot state = (StateSnapshot) request.extra;
			
			StringTokenizer st = new StringTokenizer(responseText, "|");		// recs
			if(st.countTokens() == 0 )
				return rc;
			
			rc = true;
			
			String tok, tok2;
			boolean flags = true;
			int i = 0;
			while (st.hasMoreTokens()) {
				tok = st.nextToken();
				// With scale 1 the first "|" token is the flags value, and a non-numeric token
				// sets flags to 0; example "1|600000,ABC,10.5,2.3" sets flags 1 and yields one
				// row.
				if (state.scale == 1 && flags) {
					// the first token carries the flags value
					try {
						params.setFlags(Integer.valueOf(tok));
					} catch (Exception e) {
						params.setFlags(0);
					}
					flags = false;
				}
				else {
					StringTokenizer st2 = new StringTokenizer(tok, ",");	// rec
					// Each record is comma-separated: code, name, price, change rate.
					String v[] = new String[st2.countTokens()];
					int idx = 0;
					while (st2.hasMoreTokens()) {
						tok2 = st2.nextToken();
						v[idx++] = tok2;
					}
					ri = new RankItem();
					// A record with too few fields or bad numbers is skipped silently, but i still
					// advances, so later ids keep their place.
					try {
						ri.code = Integer.valueOf(v[0]);
						ri.name = v[1];
						ri.price = Float.valueOf(v[2]);
						ri.changeRate = Float.valueOf(v[3]);
						// Ids assume 20 rows per page: offset 2, third record (i 2) gives id 42.
						ri.id = state.offset * 20 + i;
						
						items.add(ri);
					}
					catch (Exception e) {
					}
					i++;
				}
			}
		}
		
		return rc;
	}
	
	protected void sendMessage(int mode) {
		// The message's what field carries the mode so the handler can tell message kinds apart.
		Message message = new Message();
		message.what = mode;
		handler.sendMessage(message);
	}

}
