package com.soldanix.market;

import static com.soldanix.market.QuoteFiles.snap;
import static com.soldanix.market.QuoteFiles.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.b.c.stock.TechIndexHistory;
import com.cf8.live.R;
import com.market.quote.common.ServerUrls;
import com.soldanix.Backend;
import com.stock.indicator.IndexManager;

/** Jobs 19-22 and 24: minute chart, K-lines with their indicators and parameters, money flow and cost. */
@RunWith(RobolectricTestRunner.class)
public class StockChartsTest {

	@Rule
	public Backend backend = new Backend();
	private final Screens screens = new Screens();

	/** Draws the chart (480 x 800) until the text is among those drawn. */
	private static List<String> drawn(BaseQuoteActivity screen, String text) {
		List<String> texts = new ArrayList<String>();
		Backend.await(() -> {
			texts.clear();
			texts.addAll(textsOf(screen.canvasView, 480, 800));
			return texts.contains(text);
		});
		return texts;
	}

	/** The text size the chart last drew the text at (480 x 800), or -1. */
	private static float sizeOf(BaseQuoteActivity screen, String text) {
		float[] size = { -1 };
		screen.canvasView.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String t, float x, float y, Paint paint) {
				if (t.equals(text)) size[0] = paint.getTextSize();
			}
		});
		return size[0];
	}

	private static void touch(BaseQuoteActivity screen, int action, float x, float y) {
		screen.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void minuteChartScalesAroundThePreviousCloseAndShowsTheTouchedMinute() {
		backend.answer(String.format(ServerUrls.MIN_DATA_URL, "sh/600000"),
				snap(1030, "600000", 10f).record(1030, 10.5f, 10.1f, 10.6f, 9.9f, 4.2e8f, 3.5e7f).minutes(10f).get());
		QM_MinuteActivity minute = screens.openTab(screens.openStock(backend), "min", QM_MinuteActivity.class);
		// high 10.60 is 0.60 over the close, so the scale runs 9.40..10.60; each minute traded 10 lots
		List<String> texts = drawn(minute, "10.60");
		assertEquals("[9.40, 9.70, 10.00, 10.30, 10.60, 3, 7, 时间, 价格, 均价, 涨跌, 成交量, 09:30, 10.00, 10.00, 0.00, 10]", texts.toString());
		// the screen is 360 px wide, under the 854 px of one scale step: the labels still get a size
		assertTrue(sizeOf(minute, "10.60") > 0 && sizeOf(minute, "均价") > 0);
		Backend.shown(minute.canvasView);

		// a tap at x 119 of the 479 wide plot is minute 60, 10:30
		touch(minute, MotionEvent.ACTION_UP, 119, 50);
		assertEquals("[10:30, 10.60, 10.30, 0.60, 10]", textsOf(minute.canvasView, 480, 800).subList(12, 17).toString());
	}

	@Test
	public void indexChartsReadThePoseLayoutAndAskNoMoneyFlow() {
		backend.answer(String.format(ServerUrls.MIN_DATA_URL, "sh/000001"), snap(1500, "000001", 10f)
				.i(1500).f(10.5f, 10f, 10.1f, 10.6f, 9.9f, 3e11f, 2.5e10f, 0, 0).i(0, 0, 0).minutes(10f).get());
		QM_MainActivity main = screens.openFromOverview(backend, R.id.hq_lin_sz);
		QM_MinuteActivity minute = screens.openTab(main, "min", QM_MinuteActivity.class);
		List<String> texts = drawn(minute, "指数");
		// an index's volumes are counted in 万 lots
		assertEquals("[时间, 指数, 涨跌, 成交量, 09:30, 10.00, 0.00, 0]", texts.subList(7, 15).toString());
		Backend.shown(minute.canvasView);

		// at 09:25, before the open, there is no minute to scale: only the grid is drawn
		backend.answer(String.format(ServerUrls.MIN_DATA_URL, "sh/000001"), snap(925, "000001", 10f)
				.i(925).f(10f, 10f, 10f, 10f, 10f, 0, 0, 0, 0).i(0, 0, 0).minutes(10f).get());
		minute.requestData(); // the refresh timer's next request
		Backend.await(() -> textsOf(minute.canvasView, 480, 800).isEmpty());
		// an index has no money flow or cost distribution to ask for
		screens.openTab(main, "tabMoneyflow", QM_MoneyFlowActivity.class);
		screens.openTab(main, "tabCost", QM_CostActivity.class);
		assertEquals(0, backend.asked("CashFlow") + backend.asked("costdata"));
	}

	/** Bars from 2025.01.01 to 2025.02.20 closing 10.00, 10.10 ... 13.90, each 0.05 above its open. */
	private static byte[] days() {
		QuoteFiles file = new QuoteFiles().i(40, 20250101, 0);
		for (int k = 0; k < 40; k++) {
			float close = 10 + k / 10f;
			file.i(20250000 + (k / 20 + 1) * 100 + k % 20 + 1).f(close - 0.05f, close + 0.1f, close - 0.2f, close, 1e7f, 1e6f * (k + 1));
		}
		return file.get();
	}

	private QM_HistoryActivity openDays(QM_MainActivity main) {
		main.historyButton.performClick();
		QM_HistoryActivity day = screens.openTab(main, "day", QM_HisDayActivity.class);
		drawn(day, "2025.02.20");
		// a tap on the last bar in the indicator pane selects it
		touch(day, MotionEvent.ACTION_DOWN, 280, 700);
		return day;
	}

	@Test
	public void kLineOfEachPeriodLoadsItsFileAndShowsTheTappedBar() {
		backend.answer(ServerUrls.WEB_ROOT_URL + "/his/real/sh/600000_", days());
		QM_MainActivity main = screens.openStock(backend);
		QM_HistoryActivity day = openDays(main);
		List<String> texts = textsOf(day.canvasView, 480, 800);
		// tabs; price grid at 3/4, 1/2, 1/4 of 9.80..14.00 with the highest high and lowest low; the MACD pane's scale
		assertEquals("[VOL, MACD, KDJ, RSI, WR, >>, 12.95, 11.90, 10.85, 14.00, 9.80, 0.70, -0.70]", texts.subList(0, 13).toString());
		// moving averages and the tooltip of the tapped bar, then the first and last dates
		assertEquals("[M5:13.70, M10:13.45, M30:12.45, 日期, 开盘, 最高, 最低, 收盘, 总手, 成交, 涨幅(%), 20250220, 13.85, 14.00, 13.70, 13.90, 40.00, 0.10, 0.72, "
				+ "2025.01.01, 2025.02.20]", texts.subList(13, texts.size()).toString());
		Backend.shown(day.canvasView);

		for (int i = 1; i < 6; i++) {
			@SuppressWarnings("unchecked")
			Class<Activity> period = MarketConstants.ACTIVITY_CLASSES[i];
			screens.openTab(main, MarketConstants.PERIOD_KEYS[i], period);
		}
		for (String file : new String[] { "_d", "_w", "_m", "_5", "_30", "_60" }) {
			Backend.await(() -> backend.asked("/webhqdata/his/real/sh/600000" + file + ".dat") > 0);
		}
	}

	@Test
	public void indicatorsChosenFromTheToolPanelReplaceTheOverlayOrJoinTheTabs() {
		backend.answer(ServerUrls.WEB_ROOT_URL + "/his/real/sh/600000_", days());
		QM_HistoryActivity day = openDays(screens.openStock(backend));
		// Bollinger bands over 20 days: 12.95 +- 1.805 deviations
		day.techIndexView.findViewById(R.id.tv_boll).performClick();
		assertTrue(textsOf(day.canvasView, 480, 800).containsAll(Arrays.asList("MB:12.95", "UP:13.99", "DOWN:11.91")));
		Backend.shown(day.canvasView);

		day.techIndexView.findViewById(R.id.tv_bias).performClick();
		// BIAS joins the tabs first and is drawn in the pane; the overlay goes back to the moving averages
		List<String> texts = textsOf(day.canvasView, 480, 800);
		assertEquals("[VOL, BIAS, MACD, KDJ, RSI, >>]", texts.subList(0, 6).toString());
		assertTrue(texts.contains("M5:13.70"));
		// the pane's scale runs from the highest BIAS value shown down to its lowest
		assertEquals("[10.28, 0.00]", texts.subList(texts.indexOf("9.80") + 1, texts.indexOf("M5:13.70")).toString());
	}

	@Test
	public void anIndicatorIsChosenOnTheWeekChartBeforeAnyDayChart() throws Exception {
		// only the day chart loads the recently chosen indicators; after a start there are none
		Field history = TechIndexHistory.class.getDeclaredField("instance");
		history.setAccessible(true);
		history.set(null, null);
		backend.answer(ServerUrls.WEB_ROOT_URL + "/his/real/sh/600000_", days());
		QM_MainActivity main = screens.openStock(backend);
		main.historyButton.performClick();
		QM_HistoryActivity week = screens.openTab(main, "week", QM_HisWeekActivity.class);
		drawn(week, "2025.02.20");
		week.techIndexView.findViewById(R.id.tv_bias).performClick();
		// the choice is taken and the chart draws on, the overlay back to the moving averages
		assertTrue(textsOf(week.canvasView, 480, 800).contains("M5:10.00"));
	}

	@Test
	public void indicatorParametersAreEditedFromTheToolPanel() {
		backend.answer(ServerUrls.WEB_ROOT_URL + "/his/real/sh/600000_", days());
		QM_HistoryActivity day = openDays(screens.openStock(backend));
		day.paramsButton.performClick();
		QM_SetTechIndexActivity list = screens.open(QM_SetTechIndexActivity.class, shadowOf(day).getNextStartedActivity());
		ExpandableListView indexes = list.findViewById(R.id.elv_techindex);
		// MACD heads the second group
		View macd = indexes.getExpandableListAdapter().getChildView(1, 0, false, null, indexes);
		assertEquals("MACD 指数平滑异同平均线", QuoteFiles.shown(macd, R.id.tv_indexname, R.id.tv_indexname_caption));

		macd.findViewById(R.id.tv_line).performClick();
		Activity help = screens.open(QM_SetTechHelpActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("MACD指标", QuoteFiles.shown(help, R.id.TechName));
		assertTrue(QuoteFiles.shown(help, R.id.techhelp).length() > 0);

		macd.findViewById(R.id.btnSetParams).performClick();
		QM_SetTechIndexValuesActivity values = screens.open(QM_SetTechIndexValuesActivity.class, shadowOf(list).getNextStartedActivity());
		ListView rows = values.findViewById(R.id.lv_techindexvalues);
		View shortRow = rows.getAdapter().getView(0, null, rows);
		assertEquals("SHORT 12", QuoteFiles.shown(shortRow, R.id.tv_name, R.id.edt_value));
		Backend.shown(rows);
		shortRow.findViewById(R.id.btninc).performClick();
		values.findViewById(R.id.btnOK).performClick();
		assertEquals(13, IndexManager.getInstance().getUserIndex("MACD").params[0].value);
		assertTrue(values.isFinishing());
		IndexManager.getInstance().getUserIndex("MACD").params[0].value = 12;
	}

	@Test
	public void moneyFlowShowsTodaysSharesTheMultiDayChangeAndTheHolders() {
		backend.answer(String.format(ServerUrls.CASH_FLOW_URL, "600000"), new QuoteFiles().i(20250328).f(1.5e7f, 12.5f, -3.25f, 8f).get());
		backend.answer(String.format(ServerUrls.CASH_FLOW_HALF_URL, "600000"), new QuoteFiles().i(3).f(1, -2, 3)
				.f(0.5f, 2f, -0.5f, 1f, -2f, 2.5f, 1.5f, 0.25f, -0.75f, 0.125f, -0.25f, 0.375f).get());
		backend.answer(String.format(ServerUrls.CASH_FLOW_HIS_URL, "600000"), new QuoteFiles().f(45.5f, 30.25f, 24.25f).get());
		QM_MoneyFlowActivity flow = screens.openTab(screens.openStock(backend), "tabMoneyflow", QM_MoneyFlowActivity.class);
		List<String> texts = drawn(flow, "24.25%");
		assertTrue(texts.containsAll(Arrays.asList("交易日期：2025年3月28日,  资金净流入(万): 1500.00", "12.5000%", "-3.2500%", "8.0000%",
				"0.375", "-0.250", "0.125", "0.500", "45.50%", "30.25%")));
		Backend.shown(flow.canvasView);
	}

	@Test
	public void costChartPlacesTodayAndAnEnteredCostAmongTheCostZones() {
		// 21 price levels from 10.00 to 10.20, 100 lots each; today 10.10; the zone above is 10.15..10.18, below 10.02..10.05
		QuoteFiles file = new QuoteFiles().i(20261215).f(500).i(1020, 1000, 10, 20, 0, 15, 18, -1, -1, 2, 5, -1, -1, 21);
		for (int k = 0; k < 21; k++) file.f(100);
		backend.answer(String.format(ServerUrls.COST_DATA_URL, "600000"), file.get());
		QM_CostActivity cost = screens.openTab(screens.openStock(backend), "tabCost", QM_CostActivity.class);
		String advice = String.join("", drawn(cost, "10.20"));
		assertTrue(advice, advice.contains("浦发银行(600000),2026年12月15日,收盘价10.10元.目前距离上部第一成本密集区0.05元,该区套牢成本 900.00手,资金91.26万元")
				&& advice.contains("目前距离下部第一成本密集区0.05元,该区累积成交900.00手,支撑系数0.19"));
		Backend.shown(cost.canvasView);

		// the input box sits under the chart, in the lower half
		touch(cost, MotionEvent.ACTION_DOWN, 270, 428);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("10.16");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advice = String.join("", drawn(cost, "10.16"));
		assertTrue(advice, advice.contains("您的持仓成本价为10.16元.目前您的成本价在第一高位成本密集区,现价和到此价位套牢成本在600.00手到900.00手之间,套牢资金在60.75万元到91.26万元之间"));
	}
}
