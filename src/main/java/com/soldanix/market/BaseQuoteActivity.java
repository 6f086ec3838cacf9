/*
 * Base activity for quote screens: it polls for data on a timer, receives byte-array broadcasts
 * for its action, and redraws a canvas. Each broadcast's bytes go to onDataReceived, then a redraw
 * message goes through MessageHandler to CanvasView, whose onDraw calls onDrawContent. Touches on
 * the canvas reach onPress, onDragMove and onRelease. The paused flag is shared between the UI
 * thread and the Timer thread. Subclasses must call setAction inside onSetup, because onCreate
 * registers the receiver right after onSetup returns.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行情页面的基类：定时请求数据，接收广播数据并在画布上绘制
 */
public abstract class BaseQuoteActivity extends Activity {
	
	public static final String errorTag = "Quote market error";

	/**
	 * Period in milliseconds between timer runs of requestData.
	 */
	public static final int REFRESH_INTERVAL = 6000;

	/**
	 * Null while stopped; stopRefresh cancels and clears it, and startRefresh builds a new one.
	 */
	protected Timer refreshTimer;

	protected RefreshTask refreshTask;

	protected Object lock;

	/**
	 * Read only when setupReceivers registers the filter, so later changes have no effect on
	 * delivery.
	 */
	protected String actionName = "";

	/** 需要有个独立的画布控件 */
	protected CanvasView canvasView;
	
	/**
	 * Built during construction, so it binds to the looper of the thread that creates the
	 * activity, and handleUiMessage runs there.
	 */
	protected Handler handler = new MessageHandler(this);

	protected ResponseReceiver receiver;

	/** 标志线程是否暂停 */
	protected volatile boolean paused = false;

	/** 广播中取数据所用的key */
	protected String responseKey = "response";

	/**
	 * Order matters: initReceivers creates the receiver and canvas, onSetup sets the action,
	 * setupReceivers registers it, then the first request and the timer start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReceivers();
		onSetup();
		setupReceivers();
		requestData();
		startRefresh();
	}

	protected void initReceivers() {
		lock = new Object();
		receiver = new ResponseReceiver();
		canvasView = new CanvasView(this);
	}

	protected void setupReceivers() {
		registerActionReceiver();
	}
	
	protected abstract void onSetup();

	/**
	 * Called both here on the UI thread and from RefreshTask on the Timer's background thread.
	 */
	protected abstract void requestData();
	
	/**
	 * Runs on the main thread from ResponseReceiver, and a redraw is requested after it returns.
	 */
	protected abstract void onDataReceived(byte[] data);
	
	protected abstract void onPress(float x, float y);

	protected abstract void onDragMove(float x, float y);

	protected abstract void onRelease(float x, float y);
	
	protected abstract void onDrawContent(Canvas canvas);

	/**
	 * Does nothing while paused. A TimerTask can be scheduled only once, so callers run
	 * stopRefresh first to get a fresh timer and task.
	 */
	protected void startRefresh() {
		if (!paused) {
			if (null == refreshTimer) {
				refreshTimer = new Timer();
			}
			if (null == refreshTask) {
				refreshTask = new RefreshTask();
			}

			// The first run is due now, then every 6000 ms; fixed-rate scheduling lets late runs
			// catch up.
			refreshTimer.scheduleAtFixedRate(refreshTask, new Date(), REFRESH_INTERVAL);
		}
	}

	protected void stopRefreshIfRunning() {
		if (refreshTimer != null) {
			stopRefresh();
		}
	}

	/**
	 * Also clears paused before cancelling the timer and dropping both references.
	 */
	protected void stopRefresh() {
		paused = false;
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		refreshTask = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart follows onCreate, so the timer started there is replaced here, and it is
		// restarted on every return to the foreground.
		stopRefresh();
		startRefresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The timer keeps firing while paused, but RefreshTask skips requestData.
		paused = true;
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		unregisterActionReceiver();
		super.onDestroy();
	}

	/**
	 * Must be called from onSetup to affect registration.
	 */
	protected void setAction(String action) {
		actionName = action;
	}

	private void registerActionReceiver() {
		if (null == receiver) {
			receiver = new ResponseReceiver();
		}

		IntentFilter filter;
		filter = new IntentFilter();
		filter.addAction(actionName);
		registerReceiver(receiver, filter);

	}

	private void unregisterActionReceiver() {

		if (null != receiver) {
			unregisterReceiver(receiver);
		}

	}

	/**
	 * Uses a fixed what code; the base handleUiMessage ignores what, so any message causes a
	 * redraw.
	 */
	protected Message createMessage() {
		Message uiMessage;
		uiMessage = new Message();
		uiMessage.what = 268435459;

		return uiMessage;
	}

	protected <T> Message createMessage(int messageId, int arg_1, int arg_2, T data) {
		Message uiMessage;
		uiMessage = new Message();
		uiMessage.what = messageId;
		uiMessage.arg1 = arg_1;
		uiMessage.arg2 = arg_2;
		uiMessage.obj = data;

		return uiMessage;
	}

	protected Message createMessage(final int messageId) {
		Message uiMessage;
		uiMessage = new Message();
		uiMessage.what = messageId;

		return uiMessage;
	}

	/**
	 * Safe to call from any thread, because the handler delivers on its own looper.
	 */
	protected void sendMessage(Message message) {
		handler.sendMessage(message);
	}

	protected void requestRedraw() {
		sendMessage(createMessage());
	}

	/**
	 * Ignores the message contents; postInvalidate schedules onDraw. Subclasses may override this
	 * to act on what, arg1, arg2 or obj.
	 */
	protected void handleUiMessage(Message message) {
		if (null != canvasView) {
			canvasView.postInvalidate();
		}
	}

	protected class CanvasView extends View {

		/**
		 * Pixel distance from the down point beyond which a gesture counts as moved.
		 */
		private static final int TOUCH_SLOP = 30;

		/**
		 * Counts the long-press runnables still pending; each down adds one and LongPressTask
		 * removes one.
		 */
		int pressCount;

		private int downX, downY;

		boolean released;

		boolean moved;

		/**
		 * A single runnable instance is posted again on every down.
		 */
		private Runnable longPressTask = new LongPressTask(this, BaseQuoteActivity.this);

		public CanvasView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			onDrawContent(canvas);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			requestRedraw();
		}

		public boolean dispatchTouchEvent(MotionEvent event) {
			final int x = (int) event.getX(), y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;

				++pressCount;

				released = false;
				moved = false;

				// Never removed on up; LongPressTask checks released and moved instead.
				postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());

				onPress(event.getX(), event.getY());

				requestRedraw();
				break;

			case MotionEvent.ACTION_UP:
				onRelease(event.getX(), event.getY());
				requestRedraw();

				released = true;
				break;

			case MotionEvent.ACTION_MOVE:

				onDragMove(event.getX(), event.getY());
				requestRedraw();

				if (!moved) {
					// For example, a down at (100,100) and a move to (131,100) gives 31 > 30, so
					// moved stays true until the next down.
					final boolean slop = Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP;
					if (slop) {
						moved = true;
					}
				}
				break;
			default:
				break;
			}

			// Consumes every event, so the view's own click and long-click handling does not run.
			return true;
		}

	}

	protected class ResponseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			@SuppressWarnings("unused")
			byte netstatus = intent.getByteExtra("netstatus", (byte) 0);

			byte[] data = intent.getByteArrayExtra(responseKey);

			// Broadcasts without the responseKey extra are ignored and cause no redraw.
			if (null != data) {

				
				onDataReceived(data);
				requestRedraw();
			}
		}

	}

	/**
	 * Runs on the Timer thread; paused is volatile so that this thread sees changes made on the UI
	 * thread.
	 */
	protected class RefreshTask extends TimerTask {

		public void run() {
			if (!paused) {
				requestData();
			}
		}
	}
}
