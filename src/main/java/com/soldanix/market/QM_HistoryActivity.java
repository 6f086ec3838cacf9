/*
 * Renders a K-line chart through StockChartView. Receiving a packet only stores it; each canvas
 * draw hands the stored packet to the chart, resizes it and draws. Touches go to the chart, and
 * when its settings become open, onPress posts a message whose handler shows an indicator panel in
 * a PopupWindow attached to the parent activity. Each label in that panel has its own click
 * listener. applyIndicator sets the chosen main indicator, records any other choice in the shared
 * TechIndexHistory stack, and closes the popup.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cf8.live.R;
import com.stock.chart.StockChartView;
import com.b.c.stock.TechIndexHistory;
import com.lib.market.ui.PanelHelper;

/**
 * Base for the K-line history screens. Subclasses choose the period in requestData and add their
 * notify key in initReceivers. This class draws the last packet received.
 */
public class QM_HistoryActivity extends BaseQuoteActivity {
	/**
	 * Latest packet. Each receive replaces it whole, so only the newest packet is ever drawn, and
	 * it stays null until the first one arrives.
	 */
	private byte[] pendingData;
	private FrameLayout graphContainer;
	/**
	 * Created in the constructor, so it exists before any setup callback uses it.
	 */
	private StockChartView chart;
	protected TextView biasView;
	protected Button paramsButton;
	protected TextView obvView;
	protected TextView cciView;
	protected TextView dmaView;
	protected TextView trixView;
	protected TextView brarView;
	protected TextView vrView;
	protected TextView psyView;
	protected TextView mtmView;
	protected TextView asiView;
	protected TextView crView;
	protected TextView dkxView;
	protected TextView emvView;
	protected TextView mfiView;
	protected TextView wvadView;

	/**
	 * When set, the indicator history stack is loaded in setupReceivers and saved on destroy.
	 */
	protected boolean historyLoaded;
	/**
	 * Labels from TechIndexHistory.getNames. When that returns null the chart keeps whatever
	 * labels it had.
	 */
	protected String[] indicatorParams;
	/**
	 * applyIndicator calls toUpperCase on this, so it must be set before that call.
	 */
	protected String indicatorName;
	/**
	 * Inflated once in initTechIndexViews and reused both as the side panel and as the content of
	 * every popup.
	 */
	protected View techIndexView;
	protected TextView maView;
	protected TextView expmaView;
	protected TextView bollView;
	protected TextView bbiView;
	protected TextView macdView;
	protected TextView kdjView;
	protected TextView rsiView;
	protected TextView wrView;
	protected TextView rocView;
	/**
	 * Display size captured in initTechIndexViews and passed to PanelHelper.showPanel.
	 */
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Null until showPopup runs with a parent activity; applyIndicator dismisses it and clears it.
	 */
	private PopupWindow popupWindow;
	protected TechIndexHistory indicatorData;

	public QM_HistoryActivity() {
		this.chart = new StockChartView();
		this.pendingData = null;

		this.historyLoaded = false;
		this.indicatorParams = new String[4];

		this.screenWidth = 0;
		this.screenHeight = 0;
		this.popupWindow = null;
	}

	@Override
	protected void initReceivers() {
		super.initReceivers();

		// Subclasses call this first and then set their own key.
		this.setAction("QM_HD.NOTIFY");
	}

	protected void stopHistoryLoad() {
		// Saves the stack only when setupReceivers also loaded it, so a screen that never loaded
		// the stack does not write it back.
		if (this.historyLoaded) {
			TechIndexHistory.getInstance().saveStack();
		}
	}

	@Override
	protected void setupReceivers() {
		super.setupReceivers();

		if (this.historyLoaded) {
			TechIndexHistory.getInstance().load(this);
		}

		// Read whether or not the stack was loaded here, so the labels show the stack's current
		// state.
		this.indicatorParams = TechIndexHistory.getInstance().getNames();

		if (this.indicatorParams != null) {
			this.chart.setIndicatorLabels(this.indicatorParams);
		}

		this.chart.setContext(this);
	}

	@Override
	protected void onDataReceived(final byte[] pendingData) {
		this.pendingData = pendingData;
	}

	@Override
	protected void onSetup() {

		this.setContentView(R.layout.qm_graph);
		this.graphContainer = (FrameLayout) this.findViewById(R.id.fl_graph);
		this.graphContainer.addView(canvasView);

		initTechIndexViews();
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void onDrawContent(final Canvas canvas) {
		if (this.chart != null) {
			this.chart.setCanvas(canvas);

			// The chart is resized on every draw, with height passed before width, so a resized
			// view is picked up without any extra call.
			this.chart.resize(canvasView.getHeight(), canvasView.getWidth());

			// The packet is handed to the chart under lock.
			synchronized (lock) {
				// The packet may still be null before the first receive; it is passed as is.
				this.chart.setHistoryData(this.pendingData);
			}

			this.chart.drawChart();
		}
	}

	@Override
	protected void onPress(final float x, final float y) {
		// The chart is updated first, so isSettingsOpen reports the state after this tap.
		this.chart.setTouchPosition(x, y);
		this.chart.handleTap(x, y);

		if (chart.isSettingsOpen()) {
			// handleUiMessage turns this code into showPopup.
			sendMessage(createMessage(268435463));
		}
	}

	@Override
	protected void onDragMove(final float x, final float y) {
		this.chart.setTouchPosition(x, y);
		this.chart.onTouchMove(x, y);
	}

	@Override
	protected void onRelease(final float x, final float y) {
	}

	@Override
	protected void handleUiMessage(final Message msg) {
		if (msg.what == 268435463) {
			this.showPopup();
		}

		// Message 268435459 only triggers a redraw, and is skipped while canvasView is unset.
		if (msg.what == 268435459 && canvasView != null) {
			canvasView.postInvalidate();
		}
	}

	@Override
	protected void onDestroy() {
		// The stack is saved before the base class tears down.
		this.stopHistoryLoad();
		super.onDestroy();
	}

	protected void applyIndicator() {
		// EXPMA and BOLL become the main indicator directly. Any other name sets MA as main, and
		// unless it is MA itself it is pushed on the stack and the chart labels are reloaded; e.g.
		// choosing macd sets MA and pushes MACD.
		this.indicatorName = this.indicatorName.toUpperCase();

		if (this.indicatorName.equals("EXPMA")
				|| this.indicatorName.equals("BOLL")) {
			this.setIndicator(this.indicatorName);
		} else {
			this.setIndicator("MA");

			if (!this.indicatorName.equals("MA")) {
				TechIndexHistory.getInstance().push(
						indicatorName.toUpperCase());

				final String[] names = TechIndexHistory.getInstance().getNames();
				if (names != null) {
					this.chart.setIndicatorLabels(names);
				}
			}
		}

		this.requestRedraw();

		// A popup that exists but is not showing is neither dismissed nor cleared.
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.update();
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}

	protected void setIndicator(String paramString) {
		this.chart.setMainIndicator(paramString);
	}

	protected void initTechIndexViews() {
		// Runs from onSetup, and every click listener gets this activity. The BBI label is wired
		// like the others but then hidden.
		this.techIndexView = LayoutInflater.from(this).inflate(
				R.layout.qm_techindex, null);

		final Display defaultDisplay = this.getWindowManager()
				.getDefaultDisplay();
		this.screenWidth = defaultDisplay.getWidth();
		this.screenHeight = defaultDisplay.getHeight();

		this.paramsButton = (Button) this.techIndexView
				.findViewById(R.id.btnSetParams);

		this.maView = (TextView) this.techIndexView.findViewById(R.id.tv_ma);
		this.expmaView = (TextView) this.techIndexView
				.findViewById(R.id.tv_expma);
		this.bollView = (TextView) this.techIndexView.findViewById(R.id.tv_boll);
		this.bbiView = (TextView) this.techIndexView.findViewById(R.id.tv_bbi);
		this.macdView = (TextView) this.techIndexView.findViewById(R.id.tv_macd);
		this.kdjView = (TextView) this.techIndexView.findViewById(R.id.tv_kdj);
		this.rsiView = (TextView) this.techIndexView.findViewById(R.id.tv_rsi);
		this.wrView = (TextView) this.techIndexView.findViewById(R.id.tv_wr);
		this.rocView = (TextView) this.techIndexView.findViewById(R.id.tv_roc);
		this.biasView = (TextView) this.techIndexView
				.findViewById(R.id.tv_bias);

		this.obvView = (TextView) this.techIndexView.findViewById(R.id.tv_obv);
		this.cciView = (TextView) this.techIndexView.findViewById(R.id.tv_cci);
		this.dmaView = (TextView) this.techIndexView.findViewById(R.id.tv_dma);
		this.trixView = (TextView) this.techIndexView
				.findViewById(R.id.tv_trix);
		this.brarView = (TextView) this.techIndexView
				.findViewById(R.id.tv_brar);
		this.vrView = (TextView) this.techIndexView.findViewById(R.id.tv_vr);
		this.psyView = (TextView) this.techIndexView
				.findViewById(R.id.tv_psy);
		this.mtmView = (TextView) this.techIndexView.findViewById(R.id.tv_mtm);
		this.asiView = (TextView) this.techIndexView.findViewById(R.id.tv_asi);
		this.crView = (TextView) this.techIndexView.findViewById(R.id.tv_cr);
		this.dkxView = (TextView) this.techIndexView
				.findViewById(R.id.tv_dkx);
		this.emvView = (TextView) this.techIndexView
				.findViewById(R.id.tv_emv);
		this.mfiView = (TextView) this.techIndexView.findViewById(R.id.tv_mfi);
		this.wvadView = (TextView) this.techIndexView.findViewById(R.id.tv_wvad);

		this.paramsButton.setOnClickListener(
				new HistoryToolsListener(this));
		this.maView.setOnClickListener(
				new MaIndicatorListener(this));
		this.expmaView.setOnClickListener(
				new ExpmaIndicatorListener(this));
		this.bollView.setOnClickListener(
				new BollIndicatorListener(this));
		this.bbiView.setOnClickListener(
				new BbiIndicatorListener(this));
		this.macdView.setOnClickListener(
				new MacdIndicatorListener(this));
		this.kdjView.setOnClickListener(
				new KdjIndicatorListener(this));
		this.rsiView.setOnClickListener(
				new RsiIndicatorListener(this));
		this.wrView.setOnClickListener(
				new WrIndicatorListener(this));
		this.rocView.setOnClickListener(
				new RocFilterListener(this));
		this.biasView.setOnClickListener(
				new BiasFilterListener(this));

		this.obvView.setOnClickListener(
				new ObvFilterListener(this));
		this.cciView.setOnClickListener(
				new CciIndicatorListener(this));
		this.dmaView.setOnClickListener(
				new DmaIndicatorListener(this));
		this.trixView.setOnClickListener(
				new TrixIndicatorListener(this));
		this.brarView.setOnClickListener(
				new BrarIndicatorListener(this));
		this.vrView.setOnClickListener(
				new VrIndicatorListener(this));
		this.psyView.setOnClickListener(
				new PsyIndicatorListener(this));
		this.mtmView.setOnClickListener(
				new MtmIndicatorListener(this));
		this.asiView.setOnClickListener(
				new AsiIndicatorListener(this));
		this.crView.setOnClickListener(
				new CrIndicatorListener(this));
		this.dkxView.setOnClickListener(
				new DkxIndicatorListener(this));
		this.emvView.setOnClickListener(
				new EmvIndicatorListener(this));
		this.mfiView.setOnClickListener(
				new MfiIndicatorListener(this));
		this.wvadView.setOnClickListener(
				new WvadIndicatorListener(this));

		this.bbiView.setVisibility(View.GONE);
	}

	protected void showTechIndexPanel() {
		// The shared panel flag stops a second show; hideTechIndexPanel and the Back key clear it.
		if (!TechIndexPanelState.getInstance().isShowing()) {
			PanelHelper.showPanel(this, this.getWindow(),
					this.techIndexView, this.screenWidth, this.screenHeight);
			TechIndexPanelState.getInstance().setShowing(true);
		}
	}

	protected void hideTechIndexPanel() {
		// Hides the panel and clears the flag, even when the panel was not showing.
		PanelHelper.hidePanel(this);
		TechIndexPanelState.getInstance().setShowing(false);
	}

	/**
	 * Back first closes an open panel, then finishes the activity. Other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TechIndexPanelState.getInstance().isShowing()) {
				PanelHelper.hidePanel(this);
				TechIndexPanelState.getInstance().setShowing(false);
			} else {
				this.finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		// Back is consumed in both of its cases.
		return true;
	}

	private void showPopup() {
		final Activity parent = this.getParent();

		// Only a screen hosted in a parent activity shows the popup, anchored to that parent's
		// focused view at offset (0, -20); without a parent nothing appears.
		if (parent != null) {
			this.popupWindow = this
					.createPopup(parent);
			this.popupWindow.showAtLocation(
					parent.getCurrentFocus(), 1, 0, -20);
		}
	}

	private PopupWindow createPopup(final Context context) {
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setContentView(this.techIndexView);

		final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		final float width = defaultDisplay.getWidth();
		final float height = defaultDisplay.getHeight();

		// 30 px narrower and 250 px shorter than the display, e.g. 720x1280 gives 690x1030.
		popupWindow.setWidth((int) (width - 30.0f));
		popupWindow.setHeight((int) (height - 250.0f));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Outside touch together with a set background drawable lets a touch outside the popup
		// dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow
				.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.update();

		return popupWindow;
	}
}
