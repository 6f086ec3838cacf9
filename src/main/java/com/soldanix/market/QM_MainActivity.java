/*
 * Shows the quote header and tabbed pages for one security, and keeps the header current. onCreate
 * restores the selected security from QuoteSettings or from saved preferences, wires the buttons
 * and builds the stock tab set. bindViews registers for QM_QUOTE.NOTIFY, sends the first quote
 * request and starts a Timer that asks again every REFRESH_PERIOD_MS. Each reply's bytes go
 * through parseQuotePacket into stockBundle or indexBundle, chosen by isIndexMarket, and
 * updateQuoteDisplay formats that same bundle. contentMode records which of the three tab sets is
 * loaded, so requestCurrentData can map the current tab index to a request and its reply action.
 */
package com.soldanix.market;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.quote.core.util.KeyboardHelper;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.ModelEntry;
import com.b.c.stock.model.ParseInfo;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.PosePair;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.cf8.live.R;
import com.umeng.analytics.MobclickAgent;
import com.soldanix.data.StartupHelper;
import com.soldanix.simulatetrade.util.SharedPrefs;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QM_MainActivity extends TabActivity {
	/**
	 * The period in milliseconds for scheduleAtFixedRate, so a quote request goes out every 50
	 * seconds while the timer runs.
	 */
	public static final int REFRESH_PERIOD_MS = 50000;

	/**
	 * Names the tab set now in the TabHost. Only setupStockTabs, setupHistoryTabs and
	 * setupNewsTabs assign it, and requestCurrentData branches on it.
	 */
	private enum ContentMode {
		cdMinute, cdHistory, cdNews
	}

	private TextView changeRateView;
	private TextView openPriceView;
	private TextView highPriceView;
	private TextView lowPriceView;
	private TextView prevCloseView;
	private TextView volumeView;
	private TextView amountView;
	protected QuoteReceiver quoteReceiver;
	Button minuteButton;
	Button historyButton;
	Button chatButton;
	Button infoButton;
	private Button prevButton;
	private Button nextButton;
	private TextView stockCodeView;
	private TextView stockNameView;
	private ImageView keyWizardButton;
	private ImageView homeButton;
	ProgressBar loadingBar;
	private TextView nowPriceView;
	private TextView changeView;
	private ContentMode contentMode = ContentMode.cdMinute;
	TabHost tabHost = null;
	ImageView refreshButton = null;
	private Button buyButton = null;
	/**
	 * parseQuotePacket replaces these two objects whole after a fully read reply.
	 * updateQuoteDisplay reads whichever one matches isIndexMarket.
	 */
	private ModelEntry stockBundle = new ModelEntry();
	private PosePair indexBundle = new PosePair();
	Handler uiHandler = new Handler();
	protected Handler messageHandler = new MainMessageHandler(this);
	protected Timer refreshTimer;
	protected RefreshTask refreshTask;
	/**
	 * onPause and onResume write this on the UI thread, and RefreshTask reads it on the Timer
	 * thread. volatile makes each write visible to the next tick.
	 */
	protected volatile boolean paused = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.qm_main);
		StartupHelper.initialize(this);
		minuteButton = (Button) findViewById(R.id.btnMinute);
		historyButton = (Button) findViewById(R.id.btnHistory);
		chatButton = (Button) findViewById(R.id.btnChat);
		infoButton = (Button) findViewById(R.id.btnInfo);
		refreshButton = (ImageView) findViewById(R.id.btn_ref);
		prevButton = (Button) findViewById(R.id.btn_prev);
		nextButton = (Button) findViewById(R.id.btn_next);
		stockCodeView = (TextView) findViewById(R.id.tvStockCode);
		stockNameView = (TextView) findViewById(R.id.tvStockName);
		keyWizardButton = (ImageView) findViewById(R.id.btnkeywizard);
		homeButton = (ImageView) findViewById(R.id.btn_home);
		// -----------取上次保存的数据------------------
		ParseInfo ps = QuoteSettings.getInstance().copy();
		SharedPrefs sp = SharedPrefs.getInstance();
		// If QuoteSettings holds no current security, one is rebuilt from preferences with
		// defaults (code 600000, exchange 0, type 10) and applied. Otherwise the current one is
		// written back to preferences so a later start can restore it.
		if (ps == null) {
			ps = new ParseInfo();
			ps.code = sp.getSetPrefs().getInt("SecuritiesCode", 600000);
			ps.group = sp.getSetPrefs().getInt("SecuritiesExchange", 0);
			ps.label = sp.getSetPrefs().getString("SecuritiesName", "浦发银行");
			ps.index=sp.getSetPrefs().getInt("SecuritiesType", 10);
			QuoteSettings.getInstance().apply(ps);
		} else {
			sp.putSetData("SecuritiesName", ps.label);
			sp.putSetData("SecuritiesType", ps.index);
			sp.putSetData("SecuritiesCode", ps.code);
			sp.putSetData("SecuritiesExchange", ps.group);
		}

		// The modulo keeps the low six digits and %06d zero-pads them. A currentCode of 1399001
		// shows as 399001, and 1 shows as 000001.
		stockCodeView.setText(String.format("%06d", QuoteSettings
				.getInstance().currentCode % 1000000));
		stockNameView.setText(QuoteSettings.getInstance().copy().label);
		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(new BuyClickListener(this));
		keyWizardButton.setOnClickListener(new KeyWizardClickListener(this));
		homeButton.setOnClickListener(new ExitClickListener(this));
		prevButton.setOnClickListener(new PrevStockClickListener(this));
		nextButton.setOnClickListener(new NextStockClickListener(this));
		resizeBottomButtons();
		tabHost = getTabHost();
		minuteButton.setOnClickListener(new TabSelectListener(this));
		chatButton.setOnClickListener(new PostListClickListener(this,
				new int[] { 1, 1399001, 300, 1399005, 1399006, 2, 1399106,
						1399002, 16, 1399550 }));
		refreshButton.setOnClickListener(new QuoteRefreshClickListener(this));
		historyButton.setOnClickListener(new NavTabClickListener(this));
		infoButton.setOnClickListener(new NewsTabClickListener(this));
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		// bindViews sends the first quote request and starts the timer. setupStockTabs then adds
		// the five stock tabs and selects tab 0.
		bindViews();
		setupStockTabs();

	}

	public void sendNewsClear() {
		Intent intent = new Intent();
		intent.setAction("QM_NEWS_CLEAR.NOTIFY");
		sendBroadcast(intent);
	}

	/**
	 * Requests data for the visible tab, naming the action its tab activity listens for. In
	 * cdMinute mode, tabs 3 and 4 send nothing when the security is an index.
	 */
	final void requestCurrentData() {
		int ti = tabHost.getCurrentTab();
		if (contentMode == ContentMode.cdMinute) {
			if (ti == 0)
				MarketDataManager.getInstance().requestMinuteData(this,
						"QM_MINUTE.NOTIFY");
			else if (ti == 1)
				MarketDataManager.getInstance().requestQuote(this,
						"QM_QUOTE.NOTIFY");
			else if (ti == 2)
				MarketDataManager.getInstance().requestStockSnapshot(this,
						"QM_DETAIL.NOTIFY");
			else if (ti == 3) {
				if (!QuoteSettings.getInstance().isIndexMarket())
					MarketDataManager.getInstance().requestMoneyFlowToday(
							this, "QM_MONEY.NOTIFY");
			} else if (ti == 4) {
				if (!QuoteSettings.getInstance().isIndexMarket())
					MarketDataManager.getInstance().requestCostFlow(this,
							"QM_COST.NOTIFY");
			}
		} else if (contentMode == ContentMode.cdHistory) {
			TabConfig conf = getHistoryConfig(tabHost.getCurrentTab());
			MarketDataManager.getInstance().requestHistoryData(this, conf.period,
					conf.action);
		} else if (contentMode == ContentMode.cdNews) {
			// In news mode, tab 2 gets no text request and is only signalled through
			// QM_NEWS2.NOTIFY. setupNewsTabs adds its tabs in the order new0, new1, new4, new2,
			// new3, so tab 3 holds list id 2 and tab 4 holds list id 3. Example: ti 4 becomes
			// QM_NEWS_HY.NOTIFY with id 3.
			boolean req = ti == 0 || ti == 1 || ti == 3 || ti == 4;
			if (req) {
				String act = (ti == 1) ? "QM_NEWS_GG.NOTIFY"
						: "QM_NEWS.NOTIFY";
				if (ti == 3) {
					act = "QM_NEWS_YB.NOTIFY";
					ti = 2;
				} else if (ti == 4) {
					act = "QM_NEWS_HY.NOTIFY";
					ti = 3;
				}
				MarketDataManager.getInstance().requestNotifyText(this, act, ti);
			} else {
				Intent intent = new Intent();
				intent.setAction("QM_NEWS2.NOTIFY");
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Maps a history tab index to a K-line period and reply action: 0 day, 1 week, 2 month, 3
	 * five-minute, 4 thirty-minute, 5 sixty-minute. Any other index falls back to five-minute.
	 */
	private TabConfig getHistoryConfig(int ti) {
		if (ti == 3)
			return new TabConfig(HpPeriod.hp5Min, "QM_H5.NOTIFY");
		if (ti == 4)
			return new TabConfig(HpPeriod.hp30Min, "QM_H30.NOTIFY");
		if (ti == 5)
			return new TabConfig(HpPeriod.hp60Min, "QM_H60.NOTIFY");
		if (ti == 0)
			return new TabConfig(HpPeriod.hpDay, "QM_HD.NOTIFY");
		if (ti == 1)
			return new TabConfig(HpPeriod.hpWeek, "QM_HW.NOTIFY");
		if (ti == 2)
			return new TabConfig(HpPeriod.hpMonth, "QM_HM.NOTIFY");
		return new TabConfig(HpPeriod.hp5Min, "QM_H5.NOTIFY");
	}

	/**
	 * Leaves the TabHost empty. A setup method must follow to add a tab set and set contentMode.
	 */
	final void resetTabs() {
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		tabHost = getTabHost();
	}

	final void updateStockHeader() {
		stockCodeView.setText(String.format("%06d", QuoteSettings
				.getInstance().currentCode % 1000000));
		stockNameView.setText(QuoteSettings.getInstance().copy().label.trim());
	}

	/**
	 * Adds five tabs at indices 0 to 4 in the order requestCurrentData assumes: minute, quote,
	 * detail, money flow, cost. It then selects tab 0 and recolours the indicators.
	 */
	final void setupStockTabs() {
		Intent intent = new Intent().setClass(this, QM_MinuteActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec(MarketConstants.PAGE_KEYS[0])
				.setIndicator(createTabIndicator(MarketConstants.TIME_TABS[0])).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, QM_QuoteActivity.class);
		spec = tabHost.newTabSpec("tabquote")
				.setIndicator(createTabIndicator(MarketConstants.TIME_TABS[1])).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, QM_DetailActivity.class);
		spec = tabHost.newTabSpec("tabdetail")
				.setIndicator(createTabIndicator(MarketConstants.TIME_TABS[2])).setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, QM_MoneyFlowActivity.class);
		spec = tabHost.newTabSpec("tabMoneyflow")
				.setIndicator(createTabIndicator(MarketConstants.TIME_TABS[3]))
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, QM_CostActivity.class);
		spec = tabHost.newTabSpec("tabCost")
				.setIndicator(createTabIndicator(MarketConstants.TIME_TABS[4])).setContent(intent);
		tabHost.addTab(spec);
		tabHost.setCurrentTab(0);
		contentMode = ContentMode.cdMinute;
		updateTabBackgrounds(tabHost);
	}

	/**
	 * Adds six tabs from MarketConstants arrays read at the same index i, then switches
	 * requestCurrentData to the getHistoryConfig mapping.
	 */
	final void setupHistoryTabs() {
		for (int i = 0; i < 6; i++) {

			Intent intent = new Intent()
					.setClass(this, MarketConstants.ACTIVITY_CLASSES[i]);
			TabHost.TabSpec spec = tabHost.newTabSpec(MarketConstants.PERIOD_KEYS[i])
					.setIndicator(createTabIndicator(MarketConstants.K_LINE_TABS[i]))
					.setContent(intent);
			tabHost.addTab(spec);
		}
		contentMode = ContentMode.cdHistory;
	}

	/**
	 * Every news tab gets the same six-digit code string. One Bundle is reused, with its listid
	 * overwritten before each putExtras call.
	 */
	final void setupNewsTabs() {
		Bundle bundle = new Bundle();
		String cd = String.format("%06d", QuoteSettings.getInstance().currentCode%1000000);
		Intent stockSub0 = new Intent(this, SubListTypeActivity.class);
		bundle.putInt("listid", 0);
		bundle.putString("code", cd);
		stockSub0.putExtras(bundle);
		Intent stockSub1 = new Intent(this, SecuritesInfoGGActivity.class);
		bundle.putInt("listid", 1);
		bundle.putString("code", cd);
		stockSub1.putExtras(bundle);
		Intent stockSub2 = new Intent(this, SecuritiesInfoYBActivity.class);
		bundle.putInt("listid", 2);
		bundle.putString("code", cd);
		stockSub2.putExtras(bundle);
		Intent stockSub3 = new Intent(this, SecuritiesInfoHYActivity.class);
		bundle.putInt("listid", 3);
		bundle.putString("code", cd);
		stockSub3.putExtras(bundle);
		Intent stockSub4 = new Intent(this, SubTableTypeActivity.class);
		bundle.putString("code", cd);
		stockSub4.putExtras(bundle);
		tabHost.addTab(tabHost.newTabSpec("new0")
				.setIndicator(createTabIndicator("新闻"))
				.setContent(stockSub0));
		tabHost.addTab(tabHost.newTabSpec("new1")
				.setIndicator(createTabIndicator("公告"))
				.setContent(stockSub1));
		tabHost.addTab(tabHost.newTabSpec("new4")
				.setIndicator(createTabIndicator("资料"))
				.setContent(stockSub4));
		tabHost.addTab(tabHost.newTabSpec("new2")
				.setIndicator(createTabIndicator("研报"))
				.setContent(stockSub2));
		tabHost.addTab(tabHost.newTabSpec("new3")
				.setIndicator(createTabIndicator("行业"))
				.setContent(stockSub3));
		tabHost.setCurrentTab(0);
		contentMode = ContentMode.cdNews;
	}

	/**
	 * Each of the four buttons gets a third of the display width in integer pixels. For example, a
	 * width of 1080 gives 360 each.
	 */
	private void resizeBottomButtons() {
		android.view.Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		chatButton.setWidth(w / 3);
		minuteButton.setWidth(w / 3);
		historyButton.setWidth(w / 3);
		infoButton.setWidth(w / 3);
	}

	/**
	 * Inflates news_tab with no parent and sets a white, size-15 label. The caller uses the view
	 * as a tab indicator.
	 */
	private View createTabIndicator(String str) {
		View view = LayoutInflater.from(this).inflate(R.layout.news_tab, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_tab);
		textView.setText(str);
		textView.setTextSize(15.0F);
		textView.setTextColor(Color.WHITE);
		return view;
	}

	/**
	 * Only the tab at getCurrentTab gets the selected drawable. The method has to run again after
	 * the current tab changes.
	 */
	void updateTabBackgrounds(TabHost tabHost) {
		int tabSum = tabHost.getTabWidget().getChildCount();
		for (int i = 0; i < tabSum; i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			if (tabHost.getCurrentTab() == i)
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qm_stock_page_tab_select_hd));
			else
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.qm_stock_page_tab_unselect_hd));
		}
	}

	/**
	 * Until the first QM_QUOTE.NOTIFY reply arrives, the refresh icon is hidden and the loading
	 * bar is shown. QuoteReceiver swaps them back.
	 */
	private void bindViews() {
		nowPriceView = (TextView) findViewById(R.id.tv_nowpx);
		changeView = (TextView) findViewById(R.id.tv_markup);
		changeRateView = (TextView) findViewById(R.id.tv_markuprate);
		openPriceView = (TextView) findViewById(R.id.tv_openpx);
		highPriceView = (TextView) findViewById(R.id.tv_high);
		lowPriceView = (TextView) findViewById(R.id.tv_lowpx);
		prevCloseView = (TextView) findViewById(R.id.tv_prevclose);
		volumeView = (TextView) findViewById(R.id.tv_vol);
		amountView = (TextView) findViewById(R.id.tv_amount);
		loadingBar = (ProgressBar) findViewById(R.id.pbbarB_loading);
		quoteReceiver = new QuoteReceiver();
		refreshButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		registerQuoteReceiver();
		requestQuote();
		startRefreshTimer();
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The pair that getHistoryConfig returns: a period and the action its reply is broadcast on.
	 */
	private class TabConfig {
		public HpPeriod period;
		public String action;

		public TabConfig(HpPeriod hpAnyKLine, String act) {
			period = hpAnyKLine;
			action = act;
		}
	}

	/**
	 * Posting to uiHandler, which was created with the activity, keeps ShowLoadingRunnable on the
	 * UI thread even when RefreshTask calls this from the Timer thread.
	 */
	protected void requestQuote() {
		uiHandler.postDelayed(new ShowLoadingRunnable(this), 0);
		// This action has to match the filter in registerQuoteReceiver, or the reply never reaches
		// QuoteReceiver.
		MarketDataManager.getInstance().requestQuote(this,
				"QM_QUOTE.NOTIFY");
	}

	/**
	 * Listens for QM_QUOTE.NOTIFY only. onDestroy undoes the registration.
	 */
	private void registerQuoteReceiver() {
		if (quoteReceiver == null)
			quoteReceiver = new QuoteReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("QM_QUOTE.NOTIFY");
		registerReceiver(quoteReceiver, filter);
	}

	private void unregisterQuoteReceiver() {
		if (quoteReceiver != null)
			unregisterReceiver(quoteReceiver);
	}

	/**
	 * A null response is dropped, so the bundles keep their last parsed values.
	 */
	protected void dispatchQuoteData(byte[] response) {
		if (response != null) {
			parseQuotePacket(response);
		}
	}

	protected Message createMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		return msg;
	}

	/**
	 * Only this one message code redraws the header. Any other code is ignored.
	 */
	protected void handleMessage(Message msg) {
		if (msg.what == 268435459)
			updateQuoteDisplay();
	}

	/**
	 * A fontSize of 0 leaves the current size. Only the stock price passes 18.
	 */
	private void applyText(TextView view, String text, int color, int fontSize) {
		view.setText(text);
		view.setTextColor(color);
		if (fontSize != 0)
			view.setTextSize(fontSize);
	}

	/**
	 * Rises show red, no change shows white, and falls show green. For example, 0.5 gives red and
	 * -0.2 gives green.
	 */
	private int colorFor(float value) {
		return (value > 0) ? Color.RED : (value == 0) ? Color.WHITE
				: Color.GREEN;
	}

	/**
	 * These hold the most recent formatted price and rate, written by updateQuoteDisplay.
	 */
	String priceText, changeRateText;
	float change;

	/**
	 * last / body.last is shown as the current price and prevClose / header.price as the previous
	 * close. Example: 10.50 against 10.00 gives change 0.50 and rate 5.00%.
	 */
	private void updateQuoteDisplay() {
		// Both branches set the rate to 0 when the previous close is 0, so no division by zero
		// happens. The index volume is divided by 10,000,000 before the 亿手 suffix: 25,000,000
		// shows as 2.5. The amount is divided by 100,000,000: 350,000,000 shows as 3.50.
		if (QuoteSettings.getInstance().isIndexMarket()) {
			change = indexBundle.pose.last - indexBundle.pose.prevClose;
			int col = colorFor(change);
			priceText = String.format("%.2f", indexBundle.pose.last);
			changeRateText = String
					.format("%.2f%%", (indexBundle.pose.prevClose == 0) ? 0
							: change / indexBundle.pose.prevClose * 100);
			applyText(nowPriceView, priceText, col, 0);
			applyText(changeView, String.format("%.2f", change), col, 0);
			applyText(changeRateView, changeRateText, col, 0);
			applyText(openPriceView,
					String.format("%.2f", indexBundle.pose.open),
					colorFor(indexBundle.pose.open - indexBundle.pose.prevClose), 0);
			applyText(highPriceView,
					String.format("%.2f", indexBundle.pose.high),
					colorFor(indexBundle.pose.high - indexBundle.pose.prevClose), 0);
			applyText(lowPriceView,
					String.format("%.2f", indexBundle.pose.low),
					colorFor(indexBundle.pose.low - indexBundle.pose.prevClose), 0);
			applyText(prevCloseView,
					String.format("%.2f", indexBundle.pose.prevClose), Color.WHITE,
					0);
			applyText(volumeView,
					String.format("%.1f亿手", indexBundle.pose.volume / 10000000f),
					Color.YELLOW, 0);
			applyText(amountView,
					String.format("%.2f亿", indexBundle.pose.amount / 100000000f),
					Color.CYAN, 0);
		} else {
			change = stockBundle.body.last - stockBundle.header.price;
			int col = colorFor(change);
			priceText = String.format("%.2f", stockBundle.body.last);
			changeRateText = String
					.format("%.2f%%", (stockBundle.header.price == 0) ? 0
							: change / stockBundle.header.price * 100);
			// Only the stock branch enlarges the price to size 18. The index branch keeps the
			// layout size.
			applyText(nowPriceView, priceText, col, 18);
			applyText(changeView, String.format("%.2f", change), col, 0);
			applyText(changeRateView, changeRateText, col, 0);
			applyText(openPriceView,
					String.format("%.2f", stockBundle.body.open),
					colorFor(stockBundle.body.open - stockBundle.header.price), 0);
			applyText(highPriceView,
					String.format("%.2f", stockBundle.body.high),
					colorFor(stockBundle.body.high - stockBundle.header.price), 0);
			applyText(lowPriceView,
					String.format("%.2f", stockBundle.body.low),
					colorFor(stockBundle.body.low - stockBundle.header.price),
					0);
			applyText(prevCloseView,
					String.format("%.2f", stockBundle.header.price),
					Color.WHITE, 0);
			// The stock volume is divided by 1,000,000 before the 万手 suffix, so 3,000,000 shows as
			// 3.0.
			applyText(volumeView,
					String.format("%.1f万手", stockBundle.body.volume / 1000000f),
					Color.YELLOW, 0);
			applyText(amountView,
					String.format("%.2f亿", stockBundle.body.amount / 100000000f),
					Color.CYAN, 0);
		}
	}

	/**
	 * The snapshot header is at offset 0, and the record or pose starts right after it at
	 * recordSize(). Each reply is parsed into a fresh bundle that replaces the current one only once
	 * the record or pose was read whole, so a short reply or a parse exception keeps the previous
	 * values. Null or empty input leaves both bundles untouched.
	 */
	private void parseQuotePacket(byte[] response) {
		int ptr = 0;
		if (response == null || response.length == 0)
			return;
		if (!QuoteSettings.getInstance().isIndexMarket()) {
			try {
				ModelEntry parsed = new ModelEntry();
				QuoteSnapshot.parse(parsed.header, response);
				ptr += QuoteSnapshot.recordSize();
				if (QuoteRecord.parse(parsed.body, response, ptr) >= 0)
					stockBundle = parsed;
			} catch (Exception e) {
				Log.w("QM_MainActivity", "quote parse failed", e);
			}
		} else {
			try {
				PosePair parsed = new PosePair();
				QuoteSnapshot.parse(parsed.header, response);
				ptr += QuoteSnapshot.recordSize();
				if (Pose.readFrom(parsed.pose, response, ptr) >= 0)
					indexBundle = parsed;
			} catch (Exception e) {
				Log.w("QM_MainActivity", "quote parse failed", e);
			}
		}
	}

	/**
	 * The receiver is registered without a Handler, so onReceive runs on the main thread and can
	 * touch views directly. The header is redrawn and the loading bar hidden even when the extra
	 * is null.
	 */
	protected class QuoteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			byte[] response = intent
					.getByteArrayExtra("response");
			dispatchQuoteData(response);
			updateQuoteDisplay();
			refreshButton.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing is scheduled while paused. The first run starts at once, because new Date() is the
	 * start time. A TimerTask can be scheduled only once, so the fields have to be cleared through
	 * stopRefresh before the next call, as onStart does.
	 */
	protected void startRefreshTimer() {
		if (paused)
			return;
		if (refreshTimer == null)
			refreshTimer = new Timer();
		if (refreshTask == null)
			refreshTask = new RefreshTask();
		refreshTimer.scheduleAtFixedRate(refreshTask, new Date(),
				REFRESH_PERIOD_MS);
	}

	/**
	 * Cancels the timer only when one exists.
	 */
	protected void pauseRefresh() {
		if (refreshTimer != null)
			stopRefresh();
	}

	/**
	 * Runs on the Timer thread and skips a tick while paused. requestQuote posts the loading
	 * indicator back to the UI thread.
	 */
	protected class RefreshTask extends TimerTask {
		@Override
		public void run() {
			if (paused)
				return;
			requestQuote();
		}
	}

	/**
	 * A cancelled Timer cannot take new tasks, so both fields are set to null and
	 * startRefreshTimer builds fresh ones. paused is also reset to false.
	 */
	protected void stopRefresh() {
		paused = false;
		if (refreshTimer != null)
			refreshTimer.cancel();
		refreshTimer = null;
		refreshTask = null;
	}

	/**
	 * On first launch this cancels the timer that bindViews started and schedules a fresh one.
	 * After a stop it restarts refreshing.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		stopRefresh();
		startRefreshTimer();
	}

	/**
	 * Refreshing stops whenever the activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		stopRefresh();
		super.onStop();
	}

	/**
	 * Clearing paused lets the next timer tick send a request again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		MobclickAgent.onResume(this);
	}

	/**
	 * The timer keeps running until onStop, but its ticks send nothing while paused is set.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		MobclickAgent.onPause(this);
	}

	/**
	 * The receiver is unregistered before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		unregisterQuoteReceiver();
		super.onDestroy();
	}

	protected void openKeyboard() {
		Intent intent = new Intent(this, SmallKeyBoardActivity.class);
		// If SmallKeyBoardActivity is already in the task, the activities above it are closed and
		// it is brought forward instead of being stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * With keyboard mode on, Back hides the keyboard, turns the mode off and consumes the event.
	 * Otherwise the activity finishes and the event still goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (KeyboardModeManager.getInstance().isKeyboardMode()) {
				KeyboardHelper.hide(this);
				KeyboardModeManager.getInstance().setKeyboardMode(false);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
