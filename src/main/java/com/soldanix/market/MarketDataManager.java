/*
 * Builds HTTP GET requests for data about one stock, hands them to the shared HttpClient, stores
 * the answers in QuoteSettings and re-broadcasts them as Intents. Most request methods split
 * QuoteSettings.currentCode, packed as market * 1000000 + code, into market and code. They attach
 * a RequestContext so the matching listener knows where to store the bytes and which context and
 * action to broadcast with. The binary listeners store non-empty data either per stock with
 * putData or per type with putCurrent, then broadcast it; the two text listeners only broadcast.
 * init must run before any minute or history request.
 */
package com.soldanix.market;

import android.content.Context;
import android.content.Intent;

import com.core.net.http.client.HttpClient;
import com.core.net.http.client.HttpMethod;
import com.core.net.http.client.HttpRequest;
import com.core.net.http.client.QuoteResponseListener;
import com.core.net.http.client.RequestMode;
import com.core.net.http.client.ResponseType;
import com.market.quote.common.ServerUrls;
import com.b.c.stock.DataType;
import com.b.c.stock.QuoteSettings;
import com.soldanix.simulatetrade.application.ApiUrls;

/**
 * 
 * 行情请求管理类
 *
 */
public class MarketDataManager {
	/**
	 * Set by getInstance on its first call.
	 */
	private static MarketDataManager instance = null;
	
	/**
	 * Null until init runs; requestMinuteData hands this field to the request as it is, so init
	 * must be called first.
	 */
	private MinuteDataListener minuteListener;
	
	/**
	 * Null until init runs, and requestHistoryData relies on it in the same way.
	 */
	private HistoryDataListener historyListener;

	/**
	 * These listeners are built with the manager and shared by every request of their kind; they
	 * hold no fields and read everything per call from request.extra.
	 */
	private QuoteDataListener quoteListener = new QuoteDataListener();
	private DetailDataListener detailListener = new DetailDataListener();
	private CodeBroadcastListener codeListener = new CodeBroadcastListener();
	
	private TodayMoneyFlowListener todayListener = new TodayMoneyFlowListener();
	private DataChangeListener changeListener = new DataChangeListener();
	private Money30DayListener money30Listener = new Money30DayListener();
	private CostDataListener costListener = new CostDataListener();
	private ActionNotifyListener actionListener = new ActionNotifyListener();
	
	/**
	 * Calling init again swaps in new minute and history listeners, while requests already sent
	 * keep references to the old ones.
	 */
	public void init() {
		minuteListener = new MinuteDataListener();
		historyListener = new HistoryDataListener();
	}
	
	/**
	 * Synchronized so two threads making the first call can't both see null and create separate
	 * instances.
	 */
	public static synchronized MarketDataManager getInstance() {
		if(instance == null) {
			instance = new MarketDataManager();
		}
		return instance;
	}
	
	/**
	 * Market 1 maps to sz and any other value to sh, with the code zero-padded to six digits, so
	 * market 1 and code 600 give sz/000600.
	 */
	private String buildStockPath(int market, int code) {
		return market == 1 ? String.format("sz/%06d", code) : String.format("sh/%06d", code);
	}
	
	/**
	 * Fetches minute data for the current stock from a cacheable static URL; minuteListener stores
	 * the answer as MINUTE data.
	 */
	public void requestMinuteData(Context context, String action) {
		HttpRequest request = new HttpRequest();

		// Every request from this manager carries the same tag, the manager's toString.
		request.tag = this.toString();

		// currentCode is split as market * 1000000 + code, so 1000001 gives market 1 and code
		// 1. The division is integer, so floor changes nothing.
		int market = (int)Math.floor(QuoteSettings.getInstance().currentCode / 1000000);
		int code = QuoteSettings.getInstance().currentCode % 1000000;

		String path = buildStockPath(market, code);
		request.url = String.format(ServerUrls.MIN_DATA_URL, path);
		request.cacheable = true;
		request.listener = minuteListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;
		request.extra = new RequestContext(market, code, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Unlike the other quote requests, the stock comes from the code argument rather than
	 * currentCode, and the answer goes to a new QuoteResponseHandler built around this manager
	 * instead of a shared listener.
	 */
	public void requestStockDetail(Context context, String action, int code) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;

		// The code argument is packed the same way as currentCode and is split here.
		// RequestContext gets the split values.
		int market = (int)Math.floor(code / 1000000);
		code = code % 1000000;

		String path = buildStockPath(market, code);
		request.url = String.format(ServerUrls.NOW_DATA_URL, path);
		// Not cacheable, like requestQuote, which fetches the same NOW_DATA_URL.
		request.cacheable = false;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;
		request.extra = new RequestContext(market, code, context, action);

		request.listener = new QuoteResponseHandler(this);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Puts the response under the response extra as a String, so receivers of this action read it
	 * as text.
	 */
	private void broadcastText(Context context, final String response, final int netstatus, final String action) {
		Intent intent = new Intent();
		intent.setAction(action);

		intent.putExtra("response", response);
		intent.putExtra("netstatus", netstatus);

		context.sendBroadcast(intent);
	}
	
	/**
	 * Package-private, unlike the other two helpers, so other classes in this package can call it.
	 * The response extra may be null or empty, because several listeners broadcast without
	 * checking the body.
	 */
	void broadcastBytes(Context context, final byte[] response, final int netstatus, final String action) {
		Intent intent = new Intent();
		intent.setAction(action);

		intent.putExtra("response", response);
		intent.putExtra("netstatus", netstatus);

		context.sendBroadcast(intent);
	}
	
	/**
	 * Adds the request tag as the code extra; requestNotifyText sets that tag to the six-digit
	 * code string, so the receiver gets the code with the text.
	 */
	private void broadcastCode(Context context, final String response, final int netstatus, final String action, HttpRequest request) {
		Intent intent = new Intent();
		intent.setAction(action);

		intent.putExtra("response", response);
		intent.putExtra("netstatus", netstatus);
		intent.putExtra("code", request.tag);

		context.sendBroadcast(intent);
	}
	
	/**
	 * Market 0 maps to sh and any other value to sz, the opposite test to buildStockPath, so the
	 * two agree only for markets 0 and 1. For hpWeek, market 1 and code 600 it returns
	 * /his/real/sz/000600_w.dat, and any unlisted period gives an empty string.
	 */
	private String buildHistoryPath(HpPeriod period, int market, int code) {
		String prefix = market == 0 ? "sh" : "sz";
		return period == HpPeriod.hpDay ? String.format("/his/real/%s/%06d_d.dat", prefix, code) :
			period == HpPeriod.hpWeek ? String.format("/his/real/%s/%06d_w.dat", prefix, code) :
			period == HpPeriod.hpMonth ? String.format("/his/real/%s/%06d_m.dat", prefix, code) :
			period == HpPeriod.hp5Min ? String.format("/his/real/%s/%06d_5.dat", prefix, code) :
			period == HpPeriod.hp30Min ? String.format("/his/real/%s/%06d_30.dat", prefix, code) :
			period == HpPeriod.hp60Min ? String.format("/his/real/%s/%06d_60.dat", prefix, code) : "";
	}
	
	/**
	 * The path is appended to WEB_ROOT_URL rather than formatted into a template, so an unlisted
	 * period requests the root alone; historyListener stores the answer as KLINE.
	 */
	public void requestHistoryData(Context context, HpPeriod period, String action) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();

		int market = (int)Math.floor(QuoteSettings.getInstance().currentCode / 1000000);
		int code = QuoteSettings.getInstance().currentCode % 1000000;

		request.url = ServerUrls.WEB_ROOT_URL + buildHistoryPath(period, market, code);
		System.out.println(request.url);
		request.cacheable = true;
		request.listener = historyListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;
		request.extra = new RequestContext(market, code, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Does the same NOW_DATA_URL fetch as requestStockDetail, but for currentCode, and the shared
	 * quoteListener stores the answer as QUTOE data.
	 */
	public void requestQuote(Context context, String action) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;

		int market = (int) Math.floor(QuoteSettings.getInstance().currentCode / 1000000);
		int code = QuoteSettings.getInstance().currentCode % 1000000;

		// Uses the same rule as buildStockPath: market 1 gives sz, anything else sh.
		String path = market == 1? String.format("sz/%06d", code):String.format("sh/%06d", code);
		request.url = String.format(ServerUrls.NOW_DATA_URL, path);
		request.cacheable = false;
		request.listener = quoteListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;
		request.extra = new RequestContext(market, code, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Index markets fetch minute data and other markets fetch deal data. Both go to
	 * detailListener, so either body is stored as DETAIL for this stock.
	 */
	public void requestStockSnapshot(Context context, String action) {
		HttpRequest request = new HttpRequest();

		int quoteMarket = (int)Math.floor(QuoteSettings.getInstance().currentCode / 1000000);
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		
		String path = quoteMarket == 1? String.format("sz/%06d", quoteCode) : String.format("sh/%06d", quoteCode);
		
		if(QuoteSettings.getInstance().isIndexMarket() == false) {
			request.tag = this.toString();
			request.url = String.format(ServerUrls.DEAL_DATA_URL, path);
			request.cacheable = true;
			request.listener = detailListener;
			request.method = HttpMethod.GET;
			request.responseType = ResponseType.BINARY;
			request.mode = RequestMode.STATIC;
		} else {
			request.tag = this.toString();
			request.url = String.format(ServerUrls.MIN_DATA_URL, path);
			request.cacheable = true;
			request.listener = detailListener;
			request.method = HttpMethod.GET;
			request.responseType = ResponseType.BINARY;
			request.mode = RequestMode.STATIC;
		}

		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Sends a dynamic text request whose URL gets the type, the six-digit code without any sh or
	 * sz prefix, and -1. The tag is set to that code string so codeListener can pass it on as the
	 * code extra.
	 */
	public void requestNotifyText(Context context, String action, int type) {
		int quoteMarket = QuoteSettings.getInstance().currentCode / 1000000;
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		String path = String.format("%06d", quoteCode);

		HttpRequest request = new HttpRequest();

		request.body = null;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.TEXT;
		request.mode = RequestMode.DYNAMIC;
		request.url = String.format(ApiUrls.SOFTNEWS_LIST_URL, type, path, -1);
		request.listener = codeListener;
		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);
		request.tag = path;

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Sends three independent requests that all broadcast under the same action with the same
	 * extra keys. Nothing in the Intent says which request it answers, and an empty answer
	 * produces no broadcast.
	 */
	public void requestMarketSummaries(Context context, String action) {
		requestMoneyFlowToday(context, action);
		requestMoneyFlowChange(context, action);
		requestMoneyFlow30Day(context, action);
	}
	
	/**
	 * The URL holds only the six-digit code, with no sh or sz prefix, so two markets sharing a
	 * code get the same URL; the market still goes into RequestContext.
	 */
	public void requestMoneyFlowToday(Context context, String action) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();

		String path = String.format("%06d", QuoteSettings.getInstance().currentCode % 1000000);
		request.url = String.format(ServerUrls.CASH_FLOW_URL, path);
		request.cacheable = false;
		request.listener = todayListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;

		int quoteMarket = QuoteSettings.getInstance().currentCode / 1000000;
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		
		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Has the same shape as requestMoneyFlowToday, using CASH_FLOW_HALF_URL and changeListener,
	 * with the answer kept as MONEYFLOWSTOCK_DATACHANGE.
	 */
	public void requestMoneyFlowChange(Context context, String action) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();

		String path = String.format("%06d", QuoteSettings.getInstance().currentCode % 1000000);
		request.url = String.format(ServerUrls.CASH_FLOW_HALF_URL, path);
		request.cacheable = false;
		request.listener = changeListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;

		int quoteMarket = QuoteSettings.getInstance().currentCode / 1000000;
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		
		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Has the same shape as requestMoneyFlowToday, using CASH_FLOW_HIS_URL and money30Listener,
	 * with the answer kept as MONEYFLOWSTOCK_30DATA.
	 */
	public void requestMoneyFlow30Day(Context context, String action) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();

		String path = String.format("%06d", QuoteSettings.getInstance().currentCode % 1000000);
		request.url = String.format(ServerUrls.CASH_FLOW_HIS_URL, path);
		request.cacheable = false;
		request.listener = money30Listener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;

		int quoteMarket = QuoteSettings.getInstance().currentCode / 1000000;
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		
		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Has the same shape as the money flow requests, using COST_DATA_URL and costListener, with
	 * the answer kept as COST.
	 */
	public void requestCostFlow(Context context, String action) {
		HttpRequest request = new HttpRequest();
		request.tag = this.toString();

		String path = String.format("%06d", QuoteSettings.getInstance().currentCode % 1000000);
		request.url = String.format(ServerUrls.COST_DATA_URL, path);
		request.cacheable = false;
		request.listener = costListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.BINARY;
		request.mode = RequestMode.STATIC;

		int quoteMarket = QuoteSettings.getInstance().currentCode / 1000000;
		int quoteCode = QuoteSettings.getInstance().currentCode % 1000000;
		
		request.extra = new RequestContext(quoteMarket, quoteCode, context, action);

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * The code argument goes into the URL whole, not split into market and code. The broadcast
	 * goes out under QM_HQACTION.NOTIFY whatever action is passed.
	 */
	public void requestCurrentData(Context context, String action, int code) {
		HttpRequest request = new HttpRequest();

		request.tag = this.toString();
		request.charset = "utf-8";
		request.url = String.format(ApiUrls.MRK_0401_T_URL, code);
		request.listener = actionListener;
		request.method = HttpMethod.GET;
		request.responseType = ResponseType.TEXT;
		request.mode = RequestMode.DYNAMIC;
		// the listener reads the context straight from the request
		request.extra = context;

		HttpClient.getInstance().execute(request);
	}
	
	/**
	 * Carries the split market and code, plus the context and action to broadcast with, from the
	 * request to its listener. All four fields are set in the constructor.
	 */
	class RequestContext {
		public int market;
		public int code;
		public Context context;
		public String action;

		public RequestContext(int market, int code, Context context, String action) {
			this.market = market;
			this.code = code;
			this.context = context;
			this.action = action;
		}
	}
	
	/**
	 * Stores a non-empty quote as QUTOE under the requested stock. It then broadcasts even when
	 * the body is null or empty, so the receiver still gets netstatus.
	 */
	class QuoteDataListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			System.out.println("QuoteDataNotify");
			// Without a RequestContext there is no context to broadcast with, so the answer is
			// dropped.
			if (request == null || request.extra == null) {
				return;
			}
			// Within this class every request routed to these listeners sets extra to a
			// RequestContext; only requestCurrentData stores a bare Context, and it uses
			// ActionNotifyListener.
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				// The storage key comes from requestContext, as it was when the request was built.
				// The detail, history and minute listeners do the same.
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				int marketCode = QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
				QuoteSettings.getInstance().putData(quoteMarket, quoteCode, marketCode, DataType.QUTOE, response);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Unlike QuoteDataListener, a null or empty body returns before any broadcast, so the receiver
	 * hears nothing for an empty answer.
	 */
	class DetailDataListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (response == null || response.length == 0)
				return;
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				int marketCode = QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
				QuoteSettings.getInstance().putData(quoteMarket, quoteCode, marketCode, DataType.DETAIL, response);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Stores nothing. It sends the url argument, not the byte array, as the response string, with
	 * the request tag as the code extra.
	 */
	class CodeBroadcastListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			broadcastCode(requestContext.context, url, netstatus, requestContext.action, request);
		}
	}
	
	/**
	 * Stores the bytes by type before looking at the request, so they are kept even when the
	 * request or extra is null; putCurrent gets no market or code.
	 */
	class TodayMoneyFlowListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (response == null || response.length == 0)
				return;
			QuoteSettings.getInstance().putCurrent(DataType.MONEYFLOWSTOCK_TODAY, response);
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Follows the same flow as TodayMoneyFlowListener, storing MONEYFLOWSTOCK_DATACHANGE.
	 */
	class DataChangeListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (response == null || response.length == 0)
				return;
			QuoteSettings.getInstance().putCurrent(DataType.MONEYFLOWSTOCK_DATACHANGE, response);
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Follows the same flow as TodayMoneyFlowListener, storing MONEYFLOWSTOCK_30DATA.
	 */
	class Money30DayListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (response == null || response.length == 0)
				return;
			QuoteSettings.getInstance().putCurrent(DataType.MONEYFLOWSTOCK_30DATA, response);
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Follows the same flow as TodayMoneyFlowListener, storing COST.
	 */
	class CostDataListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (response == null || response.length == 0)
				return;
			QuoteSettings.getInstance().putCurrent(DataType.COST, response);
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * Stores a non-empty body as KLINE and, like QuoteDataListener, broadcasts to the caller's
	 * action even when the body is empty.
	 */
	class HistoryDataListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			System.out.println("HistoryDataNotify");
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				int marketCode = QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
				QuoteSettings.getInstance().putData(quoteMarket, quoteCode, marketCode, DataType.KLINE, response);
			}
			broadcastBytes(requestContext.context, response, netstatus, requestContext.action);
		}
	}
	
	/**
	 * The broadcast action is fixed as QM_MINUTE.NOTIFY, so the action passed to requestMinuteData
	 * travels in RequestContext but is not used for the Intent.
	 */
	private class MinuteDataListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			System.out.println("MinuteDataNotify");
			if (request == null || request.extra == null) {
				return;
			}
			RequestContext requestContext = (RequestContext) request.extra;
			if (requestContext.context == null)
				return;
			if (response != null && response.length != 0) {
				int quoteMarket = requestContext.market;
				int quoteCode = requestContext.code;
				int marketCode = QuoteSettings.getInstance().getMarketCode(quoteMarket, quoteCode);
				QuoteSettings.getInstance().putData(quoteMarket, quoteCode, marketCode, DataType.MINUTE, response);
			}
			broadcastBytes(requestContext.context, response, netstatus, "QM_MINUTE.NOTIFY");
		}
	}
	
	/**
	 * Returns on a null url because the url argument is what gets broadcast as text. The context
	 * is cast straight from extra, matching what requestCurrentData sets.
	 */
	private class ActionNotifyListener implements QuoteResponseListener {
		@Override
		public void onResponse(HttpRequest request, final byte[] response, final int netstatus, final String url) {
			if (request == null || url == null)
				return;
			Context context = (Context) request.extra;
			broadcastText(context, url, netstatus, "QM_HQACTION.NOTIFY");
		}
	}
}
