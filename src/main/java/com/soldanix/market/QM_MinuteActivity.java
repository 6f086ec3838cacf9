/*
 * Turns a release on the minute chart into a save of the custom stock list followed by a server
 * sync. onRelease asks MinuteChartView for a click action, and each positive action sends one of
 * two messages. handleUiMessage creates a CustomStockManager the first time it runs and reuses it
 * afterwards. Both messages save CustomStockStore locally before calling syncToServer.
 */
package com.soldanix.market;

import android.graphics.Canvas;
import android.os.Message;
import android.widget.FrameLayout;

import com.cf8.live.R;
import com.b.c.stock.CustomStockStore;
import com.stock.chart.MinuteChartView;
import com.soldanix.other.CustomStockManager;
import com.soldanix.simulatetrade.util.DialogUtils;
import com.soldanix.ui.NetworkRequester;

/**
 * Minute chart tab. Reply bytes from QM_MINUTE.NOTIFY are stored and drawn on the next
 * onDrawContent.
 */
public class QM_MinuteActivity extends BaseQuoteActivity {
	private MinuteChartView minuteChart = new MinuteChartView();
	/**
	 * Stays null until the first reply, so setData receives null before then.
	 */
	private byte[] minuteData = null;
	private FrameLayout chartContainer;
	CustomStockManager dataLoader;

	@Override
	protected void initReceivers() {
		super.initReceivers();
		setAction("QM_MINUTE.NOTIFY");
	}

	@Override
	protected void onDataReceived(byte[] bytes) {
		minuteData = bytes;
		System.out.println("receive minute");
	}

	@Override
	protected void onSetup() {
		setContentView(R.layout.qm_graph);
		chartContainer = (FrameLayout) findViewById(R.id.fl_graph);
		chartContainer.addView(canvasView);
		minuteChart.setContext(this);
		minuteChart.setIconIds(R.drawable.zx_add, R.drawable.zx_del);
		minuteChart.setContext(this);
	}

	@Override
	protected void requestData() {
		// The action is set before the request, so the reply is broadcast on the action this tab
		// registered.
		setAction("QM_MINUTE.NOTIFY");
		MarketDataManager.getInstance().requestMinuteData(this, actionName);
	}

	@Override
	protected void onDrawContent(Canvas canvas) {
		if (minuteChart != null) {
			minuteChart.setCanvas(canvas);
			minuteChart.resize(canvasView.getHeight(), canvasView.getWidth());
			// The chart takes minuteData while lock is held.
			synchronized (lock) {
				minuteChart.setData(minuteData);
			}
			minuteChart.draw();
		}
	}

	@Override
	protected void onPress(float x, float y) {
	}

	@Override
	protected void onRelease(float x, float y) {
		minuteChart.setTouch(x, y);
		minuteChart.handleTouch(x, y);
		byte action = minuteChart.getClickAction();
		// Action 1 sends its message at once. Any other positive action sends only when
		// showGuestLoginPrompt returns false and the store holds fewer than MAX_STOCK_COUNT
		// entries. Zero or a negative value does nothing.
		if (action > 0) {
			if (action == 1) {
				sendMessage(createMessage(268435462));
			} else {
				if (!DialogUtils.showGuestLoginPrompt(this)) {
					if (CustomStockStore.getInstance().size() >= CustomStockManager.MAX_STOCK_COUNT)
						DialogUtils.showAlert(this, "自选股数量超出上限-200个");
					else
						sendMessage(createMessage(268435461));
				}
			}
		}
	}

	@Override
	protected void onDragMove(float x, float y) {
		minuteChart.setTouch(x, y);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		// Created on the first message and kept for later ones.
		if (dataLoader == null) {
			dataLoader = new CustomStockManager(this, new NetworkRequester(this));
			dataLoader.setListener(new MinuteSyncCallback(this));
		}
		// Both message codes do the same thing: save locally, then sync.
		if (msg.what == 268435461) {
			CustomStockStore.getInstance().save(this);
			dataLoader.syncToServer();
		} else if (msg.what == 268435462) {
			CustomStockStore.getInstance().save(this);
			dataLoader.syncToServer();
		}
	}
}
