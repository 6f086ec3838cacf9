/*
 * A stock search screen for adding stocks to and removing them from the custom (自选) list, driven
 * by a popup keyboard instead of the system one. searchStock fills stockList from CodeTable, and
 * buildSelectedFlags fills the parallel selectedFlags list from CustomStockStore keys, so
 * StockAdapter can show an add or a remove button on each row. The one adapter backs both
 * resultList and historyList, and the code switches which list is visible. Recent searches live in
 * SharedPreferences as indexed code/name/status keys plus a count. Row buttons change
 * CustomStockStore and sync it; the store is written to a private file on stop, back key or the
 * custom button.
 */
package com.soldanix.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.CodeTable;
import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.b.c.stock.model.TextInfo;
import com.soldanix.code.check.SearchKeyChecker;
import com.soldanix.data.StartupHelper;
import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.DensityUtil;
import com.soldanix.ui.KeyboardPopup;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 加自选功能，屏蔽原键盘
 */
public class SmallKeyBoardActivity extends BaseActivity {


	public static final int REQUEST_CODE = 0x100001;

	
	public static final String EXTRA_SEARCH_STOCK = "searchstock";

	/**
	 * Intent extra read in onCreate into source.
	 */
	public static final String EXTRA_FROM = "from";
	EditText searchInput;
	ListView resultList;
	CustomStockManager stockFavoriteManager;

	/**
	 * Set on the first window focus gain so the popup keyboard opens only once per activity
	 * instance.
	 */
	boolean initialized = false;

	/**
	 * Rows shown by the adapter. searchStock replaces this list outright with CodeTable results,
	 * and loadSearchHistory refills it from preferences. It may be null after a search with no
	 * results, which the adapter treats as empty.
	 */
	CopyOnWriteArrayList<TextInfo> stockList = new CopyOnWriteArrayList<TextInfo>();

	/**
	 * Same length and order as stockList, because getView reads both lists at the same position.
	 * Rebuild it whenever stockList changes.
	 */
	CopyOnWriteArrayList<Byte> selectedFlags = new CopyOnWriteArrayList<Byte>();
	
	/**
	 * A single instance serves both resultList and historyList, so both lists always show the same
	 * stockList.
	 */
	public class StockAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return stockList == null ? 0 : stockList.size();
		}

		@Override
		public Object getItem(int position) {
			return stockList == null ? null : stockList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(SmallKeyBoardActivity.this)
						.inflate(R.layout.keywizard_item, null);

				// A new holder is cached in the row's tag so that getHolder can find the row's
				// data from a clicked child button.
				selectedHolder = new StockViewHolder();
				convertView.setTag(selectedHolder);
				selectedHolder.codeView = (TextView) convertView
						.findViewById(R.id.tvCode);
				selectedHolder.nameView = (TextView) convertView
						.findViewById(R.id.tvName);
				selectedHolder.selectButton = (ImageView) convertView
						.findViewById(R.id.btnSelect);
				selectedHolder.cancelButton = (ImageView) convertView.findViewById(R.id.btnCancelSelect);
				convertView.setTag(selectedHolder);
			} else {
				selectedHolder = (StockViewHolder) convertView.getTag();
				selectedHolder.position = position;
			}
			// The position is rewritten on every bind because recycled rows move. The click
			// listeners read it through getHolder, not from the value they are constructed with.
			selectedHolder.position = position;
			selectedHolder.selectButton.setOnClickListener(new SelectClickListener(position));
			selectedHolder.cancelButton.setOnClickListener(new CancelSelectListener(position));
			TextInfo stock = stockList.get(position);
			// The id holds the market above six digits. For example, 1600519 % 1000000 shows
			// "600519", and 1000001 shows the zero-padded "000001".
			selectedHolder.codeView.setText(String.format("%06d", stock.id%1000000));
			selectedHolder.nameView.setText(stock.title.trim());

			// A flag of 1 means the stock is already in the custom store, so the row offers
			// removal instead of addition.
			byte flag = (byte) selectedFlags.get(position);
			if (flag == 1) {
				selectedHolder.selectButton.setVisibility(View.GONE);
				selectedHolder.cancelButton.setVisibility(View.VISIBLE);
			}else {
				selectedHolder.selectButton.setVisibility(View.VISIBLE);
				selectedHolder.cancelButton.setVisibility(View.GONE);
			}
			return convertView;
		}
	}


	protected Handler handler = new KeyBoardHandler(this);

	KeyboardPopup keyboardHelper;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		StartupHelper.initialize(this);

		initViews();
		setListeners();

		stockFavoriteManager = new CustomStockManager(this, getLoadingHelper());
		stockFavoriteManager.setListener(new KeyBoardSyncCallback(this));
		// Both lists get the same adapter; only their visibility decides which one the user sees.
		resultList.setAdapter(adapter);
		historyList.setAdapter(adapter);
		source = getIntent().getStringExtra(EXTRA_FROM);
		
		// The popup keyboard is bound to searchInput here but is only shown later, from
		// onWindowFocusChanged.
		keyboardHelper = new KeyboardPopup(this, searchInput);
		keyboardHelper.setCallback(new KeyBoardRefreshCallback(this));

		CodeTable.getInstance().setContext(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The custom store is saved on every stop, so edits survive even if the activity is killed
		// afterwards.
		saveCustomSecurities();
	}

	String source;

	private void initViews() {
		setContentView(R.layout.query_securities);
		searchInput = (EditText) findViewById(R.id.edtSecuritiesCode);
		// TYPE_NULL keeps the system soft keyboard from opening, leaving input to KeyboardPopup.
		searchInput.setInputType(InputType.TYPE_NULL);
		resultList = (ListView) findViewById(R.id.lvStockList);
		historyList = (ListView)findViewById(R.id.lvStockList2);
		// The history header and footer are added here, before onCreate calls setAdapter; older
		// Android versions require addHeaderView before setAdapter.
		initHistoryViews();
		loadSearchHistory();
	}
	@Override
	public void customBtn(View view) {
		saveAndFinish();
	}
	
	
	StockAdapter adapter = new StockAdapter();
	
	private void initHistoryViews(){
		historyHeader = new TextView(this);
		// A full-width header row 30dp tall.
		AbsListView.LayoutParams ll = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				DensityUtil.dipToPx(this, 30.0F), Gravity.CENTER_VERTICAL);
		historyHeader.setText("最近搜索记录");
		historyHeader.setPadding(15, 10, 0, 0);
		historyHeader.setLayoutParams(ll);
		// Reads the theme colour; if the attribute is unset, getColor falls back to 0, which is
		// transparent.
		TypedArray a = obtainStyledAttributes(new int[] { R.attr.col_backgroundColor });
		historyHeader.setBackgroundColor(a.getColor(0, 0));
		a.recycle();
		historyHeader.setTextSize(13f);
		LayoutInflater lif = LayoutInflater.from(this);
		footerView = lif.inflate(R.layout.footer_clear_search, null);
	    footerView.findViewById(R.id.clear).setOnClickListener(new ClearHistoryClickListener(this));
		historyList.addFooterView(footerView);
		historyList.addHeaderView(historyHeader);
		historyList.setVisibility(View.GONE);
		
		
	}
	

	private View footerView;
	
	private TextView historyHeader;
	
    /**
     * Preferences file name. It holds keys code<i>, name<i> and status<i> for i from 0 to count,
     * where count is the highest used index, or absent when there is no history.
     */
    private final String SP_SEARCH_HISTORY = "searchnotes";
	/**
	 * 保存搜索记录
	 */
    final void saveSearchHistory(String stockName, int stockCode, byte sort) {
		// Appends one search to the history, keeping at most ten entries with the oldest at index
		// 0.
		SharedPreferences sp = getSharedPreferences(SP_SEARCH_HISTORY, Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		int count = sp.getInt("count", -1);
		// Duplicates are matched by name only; a repeated name returns early, so its entry does
		// not move.
		if (count != -1) {// 存在搜索记录，检测重复
			for (int i = 0; i <= count; i++) {
				if (stockName.equals(sp.getString("name" + i, null))) {
					return;
				}
			}
		}
		// When count is 9, slots 1–9 shift down to 0–8, the oldest entry drops out, and the new
		// entry goes to slot 9, so count stays 9.
		if (count == 9) {// 最近10条记录
			for (int i = 0; i <= 9; i++) {
				if (i == 9) {
					spEditor.putInt("code" + i, stockCode);
					spEditor.putString("name" + i, stockName);
					spEditor.putInt("status" + i,sort);
				} else {
					spEditor.putInt("code" + i, sp.getInt("code" + (i + 1), 0));
					spEditor.putString("name" + i, sp.getString("name"+ (i + 1), null));
					spEditor.putInt("status"+i, sp.getInt("status"+(i + 1), 0));
				}
			}
			spEditor.commit();
		} else {
			// Otherwise the entry is appended. The first save uses index 0; with count 3 it writes
			// index 4 and stores count 4.
			int index = count == -1 ? 0 : (count + 1);
			spEditor.putInt("code" + index, stockCode);
			spEditor.putString("name" + index, stockName);
			spEditor.putInt("count", index);
			spEditor.putInt("status"+index, sort);
			spEditor.commit();
		}
	}

	/**
	 * 清空
	 */
	final void clearSearchHistory() {
		// Removes every indexed key and the count, but commits only if history exists. It then
		// always empties the lists and switches back to the result list.
		SharedPreferences sp = getSharedPreferences(SP_SEARCH_HISTORY, Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		int count = sp.getInt("count", -1);
		if (count != -1) {
			for (int i = 0; i <= count; i++) {
				spEditor.remove("name" + i);
				spEditor.remove("code" + i);
				spEditor.remove("status" + i);
			}
			spEditor.remove("count");
			spEditor.commit();
		}
		historyList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		if (stockList == null) {
			stockList = new CopyOnWriteArrayList<TextInfo>();
		} 
		stockList.clear();
		if (selectedFlags == null) {
			selectedFlags = new CopyOnWriteArrayList<Byte>();
		}
		selectedFlags.clear();
		adapter.notifyDataSetChanged();
	}


	/**
	 * Reads the history newest first (from count down to 0), so the latest search is on top;
	 * status values are not read. Returns true whenever a count is stored.
	 */
	final boolean loadSearchHistory() {
		boolean flage = false;
		SharedPreferences sp = getSharedPreferences(SP_SEARCH_HISTORY,Context.MODE_PRIVATE);
		int count = sp.getInt("count", -1);
		if (count != -1) {
			if (stockList == null) {
				stockList = new CopyOnWriteArrayList<TextInfo>();
			} 
			stockList.clear();
			if (selectedFlags == null) {
				selectedFlags = new CopyOnWriteArrayList<Byte>();
			}
			selectedFlags.clear();
			for (int i = count; i >= 0; i--) {
				TextInfo info = new TextInfo();
				info.id = sp.getInt("code" + i, 0);
				info.title = sp.getString("name" + i, null);
				stockList.add(info);
			}
			buildSelectedFlags();
			if (stockList.size() > 0) {
				historyList.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			}
			flage = true;
		}
		return flage;
	}
	

	ListView historyList;
	
	/**
	 * One listener serves both lists.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new KeyBoardItemClickListener(this);
	

	private void setListeners() {
		resultList.setOnItemClickListener(itemClickListener);
		historyList.setOnItemClickListener(itemClickListener);

		searchInput.setOnClickListener(new KeyBoardSearchClickListener(this));
		searchInput.addTextChangedListener(new KeyBoardTextWatcher(this));

	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && !initialized) {
			showKeyboard();
			initialized = true;
		}

	}

	final void showKeyboard() {
		keyboardHelper.switchKeyboard();
	}



	/**
	 * Posts the what code to handler, so list refreshes reach the UI thread through
	 * KeyBoardHandler.
	 */
	protected void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	/**
	 * The adapter is detached while both lists are cleared, then reattached, and message 4098 is
	 * posted in both branches.
	 */
	final void resetList(){
		if (stockList != null) {
			resultList.setAdapter(null);
			stockList.clear();
			selectedFlags.clear();
			resultList.setAdapter(adapter);
			sendMessage(4098);
		}else{
			if(selectedFlags != null){
				resultList.setAdapter(null);
				selectedFlags.clear();
				resultList.setAdapter(adapter);
			}
			sendMessage(4098);
		}
	}

	/**
	 * 表示对应的股票是否被选中，被选中后，“加自选”按钮变成“删除自选”按钮。 1为被选中，否则为未选中
	 */
	private void buildSelectedFlags() {
		
		// Checks each row against every key in a nested scan. With no keys, or null keys, every
		// flag is 0.
		int siz = stockList.size();
		selectedFlags.clear();
		
		int[] keys = CustomStockStore.getInstance().getKeys();
		int max = keys == null?0:keys.length;
		
		if(max!=0){
			for (int i = 0; i < siz; i++) {
				boolean sel = false;
				for(int j=0;j<max;j++){
					if(stockList.get(i).id == keys[j]){
						sel = true;
						break;
					}
				}
				selectedFlags.add((byte) (sel ? 1 : 0));
			}
		}else{
			for (int i = 0; i < siz; i++) {
				selectedFlags.add((byte) 0);
			}
		}

	}

	
	/**
	 * Accepts 1–6 characters. The first matching check wins: a code key passes 0, a pinyin key 1
	 * and a name key 2 as market. Any other input returns false and leaves the list unchanged.
	 */
	boolean searchStock(String str) {
		int market;
		if (str.length() == 0 || str.length() > 6) 
			return false;
		else if (SearchKeyChecker.isCodeKey(str))
			market = 0;
		else if (SearchKeyChecker.isPinyinKey(str))
			market = 1;
		else if (SearchKeyChecker.isNameKey(str))
			market = 2;
		else
			return false;

		// The adapter stays detached while stockList is swapped. A null result leaves stockList
		// null, which getCount reports as 0 rows.
		resultList.setAdapter(null);
		stockList = CodeTable.getInstance().searchResults(str, market);
		if (stockList == null) {
			resultList.setAdapter(adapter);
			return false;
		}

		// 检测已选择的股票
		buildSelectedFlags();

		resultList.setAdapter(adapter);
		sendMessage(4098);
		return true;
	}


	private StockViewHolder selectedHolder;
	
	/**
	 * Walks up the parent chain from the clicked button until it reaches a view with a tag, which
	 * is the row's holder.
	 */
	public StockViewHolder getHolder(View view) {
		return view.getTag() == null ? getHolder((View) view.getParent())
				: (StockViewHolder) view.getTag();
	}

	
	  private final class StockViewHolder {
			ImageView selectButton;
			ImageView cancelButton;
			TextView codeView;
			TextView nameView;
			int position;
		}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves and finishes on back, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveAndFinish(){
		saveCustomSecurities();
		
		finish();
	}

	private class CancelSelectListener implements View.OnClickListener {

		CancelSelectListener(int position) {
		}

		@Override
		public void onClick(View view) {
			// All rows share the button id, so this only confirms that the click came from a
			// cancel button. The row is then found from the clicked view.
			if (view.getId() == selectedHolder.cancelButton.getId()) {
				selectedHolder = getHolder(view);
				selectedFlags.set(selectedHolder.position,  (byte)0);
				
				int stockCode = stockList.get(selectedHolder.position).id;
				String stockName = stockList.get(selectedHolder.position).title;
				// Removes the stock from the store, refreshes the rows and pushes the list to the
				// server.
				CustomStockStore.getInstance().remove(stockCode);
				sendMessage(4098);
				stockFavoriteManager.syncToServer();
			}
		}
	};

	private class SelectClickListener implements View.OnClickListener {

		SelectClickListener(int position) {
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == selectedHolder.selectButton.getId()) {

				selectedHolder = getHolder(view);
				// Builds the quote from the row. The market is id / 1000000, so id 1600519 gives
				// market 1 and code 1600519, stamped with the current local time.
				StockQuote stock = new StockQuote();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String selectTime = format.format(new Date());
				stock.code = stockList.get(
						selectedHolder.position).id;
				stock.name = stockList.get(
						selectedHolder.position).title;
				stock.market = stockList.get(
						selectedHolder.position).id/1000000;
				stock.time = selectTime;
				boolean sel = CustomStockManager.addStock(SmallKeyBoardActivity.this, stock);
				// The flag and the sync change only when addStock reports success; otherwise the
				// row stays unchanged.
				if (sel) {
					selectedFlags.set(selectedHolder.position,  (byte) 1);
					sendMessage(4098);
					stockFavoriteManager.syncToServer();
				}
			}
		}
	};
	
	/**
	 * MODE_PRIVATE replaces any existing file in the app's own storage. Errors are printed and
	 * swallowed, and the finally block closes the stream if the write fails before the close.
	 */
	public void writeFile(byte[] bytes, String file) {
		FileOutputStream writer = null;
		try {
			writer = openFileOutput(file, Context.MODE_PRIVATE);
			writer.write(bytes);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
		  try {
			  if(writer != null)
				  writer.close();	
		  	} catch (Exception e) {
		  		e.printStackTrace();
		  	}
		 }
	}

	private void saveCustomSecurities() {
		// Serialises the whole custom store into CustomSecurities.dat.
		byte[] bytes = CustomStockStore.getInstance().toBytes();
		writeFile(bytes, "CustomSecurities.dat");
	}

}
