/*
 * Keeps an in-memory queue of watch-list quotes that mirrors the CustomStockStore singleton, and
 * links it to the server and local storage. refreshQuotes and syncToServer send network requests
 * whose callbacks update the store and notify the StockSyncListener. saveQueue and loadQueue keep
 * the user's custom display order in the "config" preferences as a colon-separated list of codes.
 * Callers read and reorder the queue directly through getStocks.
 */
package com.soldanix.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.market.base.util.io.FileUtil;
import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.soldanix.data.AccountManager;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.simulatetrade.util.LogUtil;
import com.soldanix.simulatetrade.util.ToastUtils;
import com.soldanix.ui.NetworkRequester;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class CustomStockManager {

	/**
	 * Cap checked by addStock against the store's size, not the queue's.
	 */
	public static final int MAX_STOCK_COUNT = 200;
	private NetworkRequester httpClient;

	Context context;
	/**
	 * Display order lives only here; loadStocks rebuilds it in the store's order and discards any
	 * custom order.
	 */
	private LinkedList<StockQuote> stockQueue;
	StockSyncListener listener;

	public CustomStockManager(Context context, NetworkRequester httpClient) {
		this.context = context;
		this.httpClient = httpClient;
		this.stockQueue = new LinkedList<StockQuote>();
		// The store must be loaded from disk before loadStocks copies it into the queue.
		CustomStockStore.getInstance().load(context);
		loadStocks();
	}

	/**
	 * Rejects the add when the guest-login prompt is shown or the store already holds 200 stocks.
	 * Otherwise it puts the quote into the store only, so the queue changes on the next
	 * loadStocks.
	 */
	public static boolean addStock(Context context, StockQuote stockQuote) {
		if (DialogUtils.showGuestLoginPrompt(context)) {
			return false;
		}
		if (CustomStockStore.getInstance().size() >= MAX_STOCK_COUNT) {
			ToastUtils.showShortToast(context, "自选股数量已达上限-"
					+ MAX_STOCK_COUNT + "个");
			return false;
		}
		CustomStockStore.getInstance().put(stockQuote);
		return true;
	}

	public LinkedList<StockQuote> getStocks() {
		return stockQueue;
	}

	public void setListener(StockSyncListener listener) {
		this.listener = listener;
	}

	/**
	 * A null or empty array from the store leaves the queue empty.
	 */
	public void loadStocks() {
		StockQuote[] items = CustomStockStore.getInstance().getAll();
		stockQueue.clear();
		if (items != null && items.length != 0) {
			stockQueue.addAll(Arrays.asList(items));
		}
	}

	/**
	 * Fetches the server's watch-list for the current user; StockFetchCallback parses the reply,
	 * rewrites the store and notifies the listener.
	 */
	public void refreshQuotes() {
		String url = String.format(ApiUrls.OTH_0910_URL,
				AccountManager.getInstance().getProfile().getServerUid());

		// 从服务器获取自选股信息
		httpClient.request(url,
				new StockFetchCallback(this));
	}

	/**
	 * 删除股票
	 * @param code
	 */
	public void removeStock(int code) {
			// Changes the store and saves it at once; the queue is not touched, so callers update
			// their own list.
			CustomStockStore.getInstance().remove(code);
			CustomStockStore.getInstance().save(context);
	}

	/**
	 * Writes the store's bytes to the private file, or deletes the file when the store returns
	 * null.
	 */
	public void saveStocks() {
		byte[] data = CustomStockStore.getInstance().toBytes();
		if (data != null) {
			writeFile(data, "CustomSecurities.dat");
		} else {
			FileUtil.deleteFile(context, "CustomSecurities.dat");
		}
	}

	/**
	 * 写文件
	 *
	 * @param data
	 * @param file
	 */
	private void writeFile(byte[] data, String file) {
		try {
			LogUtil.log("写入文件的数据", new String(data, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		FileOutputStream fileOut = null;
		try {
			fileOut = context.openFileOutput(file, Context.MODE_PRIVATE);
			fileOut.write(data);
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将股票信息上传到服务器
	 */
	public void syncToServer() {
		// Guest sessions with the default uid skip the upload entirely, so neither the dialog nor
		// onSyncDone happens.
		if (!AccountManager.getInstance().getProfile().hasDefaultUid()) {
			// 将修改后的自选股信息上传到服务器
			DialogUtils.showProgressDialog((Activity) context, "正在保存，请稍后...");
			// Reloads the queue from the store, so the uploaded codes follow the store's order,
			// not the custom queue order.
			loadStocks();
			StringBuilder hengheng = new StringBuilder();
			if (stockQueue == null || stockQueue.size() == 0) {
				hengheng.append("");
			} else {
				for (Iterator<StockQuote> sec = stockQueue.iterator(); sec
						.hasNext();) {
					hengheng.append(sec.next().code + ",");
				}
				// Drops the trailing comma: codes 1, 2 and 3 become "1,2,3", and an empty queue
				// sends "".
				hengheng.setLength(hengheng.length() - 1);
			}
			// 将添加的股票信息上传到服务器
			Map<String, String> params = new HashMap<String, String>();
			params.put("stockcode", hengheng.toString());
			params.put("uid",
					AccountManager.getInstance().getProfile()
							.getServerUid()
							+ "");
			// StockSaveCallback dismisses the progress dialog and calls onSyncDone when the server
			// accepts.
			httpClient.requestWithParams(params,
					ApiUrls.OTH_0911_URL,
					new StockSaveCallback(this));
		}
	}

	/**
	 * Saves the queue's current order as codes joined by ":", so codes 1, 2 and 3 become "1:2:3".
	 */
	public void saveQueue() {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();
		// 所以更改后重组队列
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < getStocks().size(); i++) {
			sb.append(getStocks().get(i).code);
			if (i != getStocks().size() - 1) {
				sb.append(":");
			}
		}
		editor.putString("queue", sb.toString());
		editor.commit();
	}

	/**
	 * Reorders the queue to match the saved list. Each saved code in turn moves its stock to the
	 * end, so stocks not in the list stay in front.
	 */
	public void loadQueue() {
		try {
			// 所以更改后重组队列
			SharedPreferences pre = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String queueinfo = pre.getString("queue", null);

			if (queueinfo != null) {
				String[] queueinfos = queueinfo.split(":");
				// With queue [A,B,C] and saved "C:A", C moves last giving [A,B,C], then A gives
				// [B,C,A]. Saved codes missing from the queue are skipped.
				for (String code : queueinfos) {
					for (int i = 0; i < getStocks().size(); i++) {
						StockQuote stockQuote = getStocks().get(i);
						if (code.equals(stockQuote.code + "")) {
							getStocks().remove(i);
							getStocks().addLast(stockQuote);
							break;
						}
					}
				}
			} else {
				loadStocks();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onQuotesUpdated follows every quote fetch, success or failure, and onSyncDone follows a
	 * successful upload.
	 */
	public interface StockSyncListener {
		void onQuotesUpdated();

		void onSyncDone();
	}

}
