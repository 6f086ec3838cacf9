/*
 * Draws a candlestick chart with volume and technical indicators onto the canvas and bounds
 * inherited from ChartView, and turns touches into selection, panning and zoom changes. The screen
 * is split into a title bar, a price area, a tab strip for the indicators, an indicator area and a
 * date bar. History bars arrive as a byte buffer through setHistoryData. Live quotes arrive
 * through setStockData, and mergeLatestBar either overwrites the last bar or shifts it in as a new
 * bar. drawChart runs once per frame: it lays out the rectangles, works out the visible inclusive
 * window startIndex..endIndex from barOffset and the zoom period, scales prices and volumes to
 * that window, then draws candles, the main overlay, the selected indicator, axes, labels and an
 * optional tooltip. Touch handlers only change fields that the next drawChart reads, and every bar
 * x position is left + 1 + halfBarWidth + (index - startIndex) * barStep / 8.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import com.b.c.stock.KdjCalculator;
import com.b.c.stock.MacdIndicator;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.RsiIndicator;
import com.b.c.stock.model.ModelEntry;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.PosePair;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.b.c.stock.model.RecordTable;
import com.b.c.stock.model.ResultHolder;
import com.b.c.stock.model.TradeRecord;
import com.b.c.stock.model.ZoomLevel;
import com.stock.indicator.Bias;
import com.stock.indicator.BollingerBands;
import com.stock.indicator.Brar;
import com.stock.indicator.Cci;
import com.stock.indicator.CrIndicator;
import com.stock.indicator.DkxIndicator;
import com.stock.indicator.DmaIndicator;
import com.stock.indicator.EmvIndicator;
import com.stock.indicator.ExpmaIndicator;
import com.stock.indicator.IndexData;
import com.stock.indicator.IndexManager;
import com.stock.indicator.IndexMatrix;
import com.stock.indicator.MfiIndicator;
import com.stock.indicator.MtmIndicator;
import com.stock.indicator.ObvIndicator;
import com.stock.indicator.PsyIndicator;
import com.stock.indicator.RocIndicator;
import com.stock.indicator.SwingIndex;
import com.stock.indicator.TrixIndicator;
import com.stock.indicator.ValueRange;
import com.stock.indicator.VolumeRatio;
import com.stock.indicator.WilliamsR;
import com.stock.indicator.WilliamsVad;
import com.soldanix.common.util.ByteUtil;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

/**
 * Most drawing methods here create a new Paint and take their geometry from rectangle fields that
 * layoutRects fills in again on every frame.
 */
public class StockChartView extends ChartView {

	/**
	 * Area for candles and the main overlay lines. It takes 61.8% of the height left after the
	 * title bar and tab strip are removed.
	 */
	private RectF priceRect = new RectF(); //价格显示区矩形
	/**
	 * Area for volume bars or the selected indicator. It runs from below the tab strip down to
	 * just above the date bar.
	 */
	private RectF indicatorRect = new RectF(); // 指标显示区矩形
	/**
	 * Strip of indicator tabs directly under priceRect. Its height is the same as the title bar's.
	 */
	private RectF tabRect = new RectF(); // Tab区矩形

	/**
	 * Font sizes in pixels. updateTextSizes overwrites all of them from the screen height, so
	 * these starting values only last until the first layout.
	 */
	private int priceTextSize = 20;
	private int indicatorTextSize = 20;
	private int tooltipTextSize = 22;
	private int labelTextSize = 18;
	private int dateTextSize = 18;
	private int tabTextSize = 22;
	/**
	 * Set to true only by the narrow-width branch of updateTextSizes and never reset. When true,
	 * drawTooltip adds 2 pixels between lines.
	 */
	private boolean compactLayout = false;
	
	/**
	 * layoutRects resets this to 0 on every layout, so priceRect.left always equals the inset
	 * bounds.left.
	 */
	private float leftInset = 0.0f;

	// 周期只设置一次
	private boolean layoutLocked = false;

	// 上开区域
	private RectF titleRect = new RectF();
	// 下开区域
	private RectF dateRect = new RectF();
	// 标题栏Baseline
	private float titleBaseline = 0.0f;

	// 其他指标
	private IndicatorType indicatorType = IndicatorType.tiUnknow;
	/**
	 * Six tab labels. Slot 0 (VOL) and the last slot (">>", which opens the settings in handleTap)
	 * stay fixed; setIndicatorLabels replaces slots 1 to 4. showIndicator picks what to draw by
	 * label text, not by slot.
	 */
	private String[] indicatorLabels = new String[] { "VOL", "MACD", "RSI", "KDJ", "WR", ">>" };

	/**
	 * One calculator per selectable indicator. The matching showIndicator branch calls draw over
	 * the visible window, then reads getData rows and getRange, so these objects hold results from
	 * the most recent frame.
	 */
	private Bias biasCalc = new Bias();
	private SwingIndex asiCalc = new SwingIndex();
	private BollingerBands bollCalc = new BollingerBands();
	private Brar brarCalc = new Brar();
	private Cci cciCalc = new Cci();
	private CrIndicator crCalc = new CrIndicator();
	private DkxIndicator dkxCalc = new DkxIndicator();
	private DmaIndicator dmaCalc = new DmaIndicator();
	private EmvIndicator emvCalc = new EmvIndicator();
	private ExpmaIndicator expmaCalc = new ExpmaIndicator();
	private MfiIndicator mfiCalc = new MfiIndicator();
	private MtmIndicator mtmCalc = new MtmIndicator();
	private ObvIndicator obvCalc = new ObvIndicator();
	private PsyIndicator psyCalc = new PsyIndicator();
	private RocIndicator rocCalc = new RocIndicator();
	private TrixIndicator trixCalc = new TrixIndicator();
	private VolumeRatio vrCalc = new VolumeRatio();
	private WilliamsR wrCalc = new WilliamsR();
	private WilliamsVad wvadCalc = new WilliamsVad();

	// 默认指标颜色 白色，青色，紫色，绿色，红色
	private int[] tabColors = new int[] { Color.rgb(255, 255, 255), Color.rgb(0, 255, 255), Color.rgb(255, 0, 255),
			Color.rgb(0, 255, 0), Color.rgb(255, 0, 0) };

	// 当前时刻下鼠标是否在指标区
	private boolean inIndicatorArea = false;

	/**
	 * Number of bars loaded by the last successful setHistoryData, or 0 after a parse error.
	 * drawChart skips the whole indicator area while it is 0, and the indicators use it as the bar
	 * count when checking their period parameters.
	 */
	private int historyCount = 0;

	// 历史行情
	private ResultHolder history = new ResultHolder();

	// 实时行情
	private ModelEntry stockData = new ModelEntry();
	// 分钟行情
	private PosePair minuteData = new PosePair();
	// 最新数据
	private TradeRecord currentBar = new TradeRecord();

	// 缩放表格
	private ZoomLevel zoomTable = new ZoomLevel();

	// 是否在鼠标处理中消费一次按键事件
	private boolean touchConsumed = false;

	// 当前坐标tab
	private int selectedTab = 1;
	// 主图指标：ma,boll,expma,
	private String mainIndicator = "MA";

	// 是否打开菜单
	private boolean settingsOpen = false;

	// 调试标题
	private String debugBanner = "Debug =============================== Debug";

	// 触摸点
	protected float touchX = 0.0f;
	/**
	 * Raw y of the last touch; setTouchPosition stores it unclamped. drawChart draws the crosshair
	 * when it lies below indicatorRect.top and the zoom handles otherwise.
	 */
	protected float touchY = 0.0f;

	// 触摸点对应的信息板
	private float tooltipWidth = 120.0f;
	/**
	 * Recomputed in drawTooltip from the tooltip font: 8 line heights plus 2 pixels.
	 */
	private float tooltipHeight = 150.0f;
	/**
	 * handleTap and drawTooltip both write the tooltip corner; the drawTooltip value, taken from
	 * touchX, is the one that gets drawn.
	 */
	private float tooltipX;
	private float tooltipY;

	/**
	 * Candle body width in pixels. setVisibleRange overwrites it from zoomTable at the current
	 * period.
	 */
	private float barWidth = 5;
	/**
	 * Bar spacing in eighths of a pixel: every x calculation divides it by 8, so 56 means 7 pixels
	 * from one candle centre to the next.
	 */
	private float barStep = 56;

	// 数据个数
	private int totalBarCount = 0; // 数据点总数
	/**
	 * How many bars fit across priceRect at the current zoom, from calcVisibleBarCount.
	 * totalBarCount, declared just above, is the history length.
	 */
	private int visibleBarCount = 0; // 屏幕显示数据点个数
	/**
	 * Shift of the visible window from the newest bars. 0 keeps the last bar at the right edge;
	 * dragHistory makes it negative to show older bars. setVisibleRange clamps it so the window
	 * stays inside the data.
	 */
	private int barOffset = 0;

	// 可见区域价格范围
	private float visibleMax;
	/**
	 * With visibleMax, the padded price range that maps to the height of priceRect. It is
	 * zoomAnimationStep applied to minLow..maxHigh.
	 */
	private float visibleMin;
	/**
	 * Turnover value that maps to the full height of indicatorRect: maxVolume enlarged by 5%.
	 */
	private float volumeScale;

	// 时刻查看的K线
	private int selectedIndex; // 当前鼠标点对应的bar
	/**
	 * Bar index under the last tap. dragHistory measures drag distance in bars from this index.
	 */
	private int anchorIndex; // 鼠标点击的bar index
	/**
	 * Date of the tapped bar. updateSelectedIndex uses it to find the same bar again after the
	 * window moves.
	 */
	private int anchorTime; // 鼠标点击点对应的时间

	/**
	 * Highest high and lowest low in the visible window, and their indices, from
	 * computeHighLowRange. drawAxes prints price labels from these unpadded values.
	 */
	private float maxHigh;
	private float minLow;
	/**
	 * Largest turnover in the visible window. It feeds volumeScale and the volume axis labels.
	 */
	private float maxVolume;
	private int maxIndex;
	private int minIndex;
	/**
	 * Half the candle width. It is first barWidth / 2 in layoutRects, then floored to whole pixels
	 * in setVisibleRange.
	 */
	private float halfBarWidth;

	// 显示缩放控制circle
	private class HandleCircle {
		/**
		 * Centre and hit radius of a zoom handle, set only by drawHandles. Before the first
		 * drawHandles all three fields are 0, so the hit area is a 20 pixel disc at the origin.
		 */
		float x;
		float y;
		/**
		 * Stored radius. The hit test adds a 20 pixel margin to it.
		 */
		float radius;
	}

	// 均线值
	private WideMovingAverages priceMa = new WideMovingAverages();
	/**
	 * Moving averages of turnover, refilled every frame from getVolumeArray. drawVolumeLine reads
	 * its 5, 10 and 30 period series.
	 */
	private ShortMovingAverages volumeMa = new ShortMovingAverages();
	/**
	 * Written by drawHandles and read by isOnLeftHandle and isOnRightHandle.
	 */
	private HandleCircle leftHandle = new HandleCircle();
	private HandleCircle rightHandle = new HandleCircle();
	/**
	 * Distance of the left (plus) handle centre from priceRect.right. updateTextSizes enlarges it
	 * on tall screens.
	 */
	private int leftHandleInset = 100;

	/**
	 * Radius of the filled handle disc; it also becomes HandleCircle.radius for hit testing.
	 */
	private int handleRadius = 20;
	/**
	 * Radius of the dark grey ring drawn inside each handle.
	 */
	private int handleRingRadius = 14;
	/**
	 * Half the length of the cross arms on the left handle and of the single bar on the right
	 * handle.
	 */
	private int handleCrossHalf = 8;
	private int rightHandleInset = 40;
	/**
	 * Distance of both handle centres above priceRect.bottom.
	 */
	private int handleBottomInset = 55;

	/**
	 * Kind of content in the indicator area. showIndicator sets it each frame, and drawAxes and
	 * drawChart read it to choose the axis labels and whether to draw volume averages.
	 */
	private enum IndicatorType {
		/**
		 * Used for the VOL tab. getIndicatorName maps it to "VOL", and drawChart draws volume
		 * moving averages only in this state.
		 */
		tiUnknow, // 未知
		tiMACD, // MACD
		tiRSI, // RSI
		tiKDJ, // KDJ
		tiMaster, // 主图工具
		/**
		 * Default for any tab label that is not VOL, MACD, KDJ or RSI; drawAxes then labels the
		 * axis from lastResult.
		 */
		tiOther // 其他工具
	}

	/**
	 * Calculators for the three indicators with dedicated drawing methods: drawMacd, drawKdj and
	 * drawRsi.
	 */
	private MacdIndicator macdCalc = new MacdIndicator();
	private KdjCalculator kdjCalc = new KdjCalculator();
	private RsiIndicator rsiCalc = new RsiIndicator();

	// 调期
	private int period = 21;

	/**
	 * Draws the red outline of bounds and the separator lines, then fills the title, date and tab
	 * strips dark grey, each inset by one pixel so the red borders stay visible. It needs the
	 * rectangles from layoutRects.
	 */
	private void drawFrames() {
		Paint indicatorPaint = new Paint();
		indicatorPaint.setColor(Color.rgb(255, 0, 0));
		indicatorPaint.setStyle(Style.STROKE);
		indicatorPaint.setStrokeWidth(1.0f);
		canvas.drawRect(bounds, indicatorPaint);

		float k3 = priceRect.left;
		float k1 = priceRect.top;
		float k2 = priceRect.right;
		float k = priceRect.bottom;
		float k0 = (priceRect.bottom - priceRect.top) / 3.0f + priceRect.top;

		// 标题栏画像边框
		canvas.drawLine(bounds.left, k, k2, k, indicatorPaint);
		canvas.drawLine(titleRect.left, titleRect.bottom, titleRect.right, titleRect.bottom, indicatorPaint);
		canvas.drawLine(dateRect.left, dateRect.top, dateRect.right, dateRect.top, indicatorPaint);

		// 背景色
		RectF backgroundRegion = new RectF();
		backgroundRegion.top = titleRect.top + 1;
		backgroundRegion.bottom = titleRect.bottom - 1;
		backgroundRegion.left = titleRect.left + 1;
		backgroundRegion.right = titleRect.right - 1;
		Paint backgroundPaint = new Paint();
		backgroundPaint.setStyle(Style.FILL);
		backgroundPaint.setColor(Color.rgb(68, 68, 68));

		// 标题栏背景色
		canvas.drawRect(backgroundRegion, backgroundPaint);

		backgroundRegion.top = dateRect.top + 1;
		backgroundRegion.bottom = dateRect.bottom - 1;
		backgroundRegion.left = dateRect.left + 1;
		backgroundRegion.right = dateRect.right - 1;
		// 日期栏背景色
		canvas.drawRect(backgroundRegion, backgroundPaint);

		backgroundRegion.top = tabRect.top + 1;
		backgroundRegion.bottom = tabRect.bottom - 1;
		backgroundRegion.left = tabRect.left + 1;
		backgroundRegion.right = tabRect.right - 1;
		// 工具栏背景色
		canvas.drawRect(backgroundRegion, backgroundPaint);
	}

	/**
	 * Measures text with a fresh Paint at the given size. It is used for layout heights and label
	 * widths before any drawing Paint exists.
	 */
	private TextMetrics measureText2(String text, int fontSize) {
		Paint p = new Paint();
		p.setTextSize(fontSize);
		return DrawUtils.measureText(p, text);
	}

	/**
	 * Applies a zoom period only the first time it is called. Later screen-size passes in
	 * updateTextSizes then cannot override a period the user changed with the handles, because
	 * nothing in this class clears layoutLocked.
	 */
	private void setPeriodOnce(int period2) {
		if (!layoutLocked) {
			period = period2;
			layoutLocked = true;
		}
	}

	/**
	 * Sets font sizes and handle geometry from the viewport pixel height. The first matching band
	 * wins, and most bands scale base sizes by height / 854.
	 */
	private void updateTextSizes() {
		int hpx = viewport.getHeightPixels(); // 画面高度单位象素
		int wpx = viewport.getWidthPixels(); // 画面宽度单位象素

		// -1 from the viewport means its size is not known yet; the method keeps the previous
		// sizes in that case.
		if (hpx == -1 || wpx == -1) {
			return;
		}

		Log.v("=============", String.format("hpx: %d , wpx: %d", hpx, wpx));

		// Scale factor for the proportional bands. For hpx 1600, rate is about 1.873, so
		// tooltipTextSize = (int)(22 * 1.873) = 41 and priceTextSize = (int)(16 * 1.873) = 29.
		float rate = (float) hpx / 854.0f;

		// A height of exactly 1300 matches this band and never reaches the next one, because the
		// checks run in order.
		if (hpx >= 1180 && hpx <= 1300) {
			setPeriodOnce(25);
			tooltipTextSize = 25;
			labelTextSize = 26;
			dateTextSize = 26;
			tabTextSize = 26;
			priceTextSize = 25;
			indicatorTextSize = 25;
			// set price region controller circle parameters
			leftHandleInset = 200;
			handleRadius = 30;
			handleRingRadius = 20;
			handleCrossHalf = 12;
			rightHandleInset = 50;

			leftHandleInset = 360;
			handleRadius = 46;
			handleRingRadius = 28;
			handleCrossHalf = 23;
			rightHandleInset = 150;
			handleBottomInset = 110;

		} else if (hpx >= 1300 && hpx <= 2000) {
			// Heights from 1300 to 2000: sizes scale with rate, the handles take their large
			// geometry, and the zoom period is set to 25 if it has not been set before.
			setPeriodOnce(25);
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);

			leftHandleInset = 360;
			handleRadius = 46;
			handleRingRadius = 28;
			handleCrossHalf = 23;
			rightHandleInset = 150;
			handleBottomInset = 110;

		} else if (hpx >= 800 && hpx <= 854) {
			// Heights 800 to 854 use the base sizes unscaled; rate is at most 1 here.
			tooltipTextSize = 22;
			labelTextSize = 18;
			dateTextSize = 18;
			tabTextSize = 19;
			priceTextSize = 16;
			indicatorTextSize = 16;

			leftHandleInset = 100;
			handleRadius = 20;
			handleRingRadius = 14;
			handleCrossHalf = 8;
			rightHandleInset = 40;
			handleBottomInset = 55;
		} else if (hpx == 960) {
			// Exact heights 960 and 480, and heights up to 320, scale the base sizes with rate and
			// leave the handle geometry unchanged.
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);
		} else if (hpx == 480) {
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);
		} else if (hpx <= 320) {
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);

		} else if (wpx <= 240) {
			// Reached only when the height matched none of the bands above and the width is at
			// most 240.
			compactLayout = true;
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);
		} else if (hpx == 2560 && wpx == 1440) {

			// This branch needs the exact pair 2560 by 1440, and only when wpx is above 240. Other
			// 2560 pixel heights fall to the final branch.
			setPeriodOnce(25);
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (21 * rate);
			dateTextSize = (int) (21 * rate);
			tabTextSize = (int) (21 * rate);
			priceTextSize = (int) (18 * rate);
			indicatorTextSize = (int) (18 * rate);

			leftHandleInset = 360;
			handleRadius = 46;
			handleRingRadius = 28;
			handleCrossHalf = 23;
			rightHandleInset = 150;
			handleBottomInset = 110;
		} else {

			// Any other height scales the base sizes proportionally and keeps the handle geometry
			// from earlier calls.
			tooltipTextSize = (int) (22 * rate);
			labelTextSize = (int) (18 * rate);
			dateTextSize = (int) (18 * rate);
			tabTextSize = (int) (19 * rate);
			priceTextSize = (int) (16 * rate);
			indicatorTextSize = (int) (16 * rate);
		}

	}

	/**
	 * Computes every area rectangle from bounds and the label font. It calls updateTextSizes first
	 * because the strip heights come from the height of "1" at labelTextSize. Example: with h =
	 * 20, margin is 5 and each strip is 30 pixels; with bounds 800 high, the stock region is 740
	 * and priceRect is about 457 pixels tall.
	 */
	private void layoutRects() {
		// update text size
		updateTextSizes();

		float h = measureText2("1", labelTextSize).height;

		float margin = h / 4;

		// 标题栏高度设置
		float titleHeight = h + (int) (margin * 2.0f);
		// A viewport exactly 2560 pixels high gets taller title and tab strips: three margins
		// instead of two.
		if (viewport.getHeightPixels() == 2560) {
			// 特殊处理
			titleHeight = h + (int) (margin * 3.0f);
		}

		float tabHeight = titleHeight;

		// Taken before bounds is inset below, so this height includes the one-pixel border.
		float stockRegionHeight = bounds.height() - (titleHeight + tabHeight);

		// 标题栏背景
		bounds.top += 1;
		bounds.left += 1;
		bounds.right -= 1;
		bounds.bottom -= 1;

		titleRect.top = bounds.top;
		titleRect.left = 1;
		titleRect.right = bounds.right - 1;
		titleRect.bottom = titleRect.top + titleHeight;

		// Top of the title text area; title labels compute their own baseline from
		// titleRect.bottom instead.
		titleBaseline = titleRect.top + margin;

		// 日期栏背景
		dateRect.left = titleRect.left;
		dateRect.right = titleRect.right;
		dateRect.bottom = bounds.bottom;
		dateRect.top = bounds.bottom - titleHeight;

		// 切线区
		leftInset = 0.0f;

		priceRect.left = bounds.left + leftInset;
		priceRect.right = bounds.right - 1;
		priceRect.top = titleRect.bottom + 1;
		priceRect.bottom = stockRegionHeight * 0.618f + titleRect.bottom;

		// indicatorRect starts below the tab strip, which occupies the tabHeight directly under
		// priceRect.
		indicatorRect.top = priceRect.bottom + 1 + titleHeight;
		indicatorRect.left = priceRect.left;
		indicatorRect.right = priceRect.right;
		indicatorRect.bottom = dateRect.top - 1;

		// Tab区域背景
		tabRect.top = priceRect.bottom + 1;
		tabRect.left = bounds.left;
		tabRect.right = bounds.right;
		tabRect.bottom = tabRect.top + tabHeight;

		// Provisional half width; setVisibleRange replaces it with a floored value from the zoom
		// table later in the frame.
		halfBarWidth = barWidth / 2.0f;

	}

	/**
	 * Replaces the four middle tab labels only when exactly four names are given; any other length
	 * is ignored. Slots 0 and 5 keep VOL and ">>". Selecting tab 1 afterwards shows the first
	 * supplied name.
	 */
	public void setIndicatorLabels(String[] labels) {
		if (labels.length == 4) {
			for (int i = 1; i < 5; i++) {
				indicatorLabels[i] = labels[i - 1];
			}
			setSelectedTab(1);
		}
	}

	// 取得touch point在tab区域中的索引
	public int getTabIndexAt(float touchX2, float touchY2) {
		int tabIndex = -1;

		// is mouse on the rect
		if ((touchX2 > tabRect.left) && (touchX2 < tabRect.right) && (touchY2 > tabRect.top)
				&& (touchY2 < tabRect.bottom)) {

			int tabWidth = (int) (bounds.width() / indicatorLabels.length);
			float x1 = tabRect.left;
			float x2 = tabRect.left + tabWidth;
			for (int i = 0; i < indicatorLabels.length; i++) {
				// The left edge is exclusive and the right edge inclusive, so a point exactly on a
				// divider belongs to the tab on its left.
				if ((touchX2 > x1) && (touchX2 <= x2)) {
					tabIndex = i;
					break;
				}
				x1 = x2;
				x2 += tabWidth;
			}
		}
		return tabIndex;
	}

	/**
	 * Draws the tab strip: a red-filled box behind selectedTab, red dividers between tabs, and
	 * each label centred horizontally.
	 */
	private void drawIndicatorTabs() {
		int tabWidth = (int) (tabRect.width() / indicatorLabels.length);

		float x = tabWidth;

		// draw Tab
		Paint tabPaint = new Paint();
		tabPaint.setColor(Color.rgb(255, 0, 0));
		tabPaint.setStyle(Style.STROKE);
		tabPaint.setStrokeWidth(1.0f);

		RectF tab = new RectF();
		// The highlight and dividers are measured from x = 0 rather than tabRect.left; the two
		// match because layoutRects puts tabRect.left one pixel in from the left edge.
		float x1 = (selectedTab) * tabWidth;
		tab.left = x1 + 1;
		tab.right = tabWidth + x1 - 1;
		tab.top = tabRect.top + 1;
		tab.bottom = tabRect.bottom - 1;

		Paint tabSelectedPaint = new Paint();
		tabSelectedPaint.setColor(Color.rgb(255, 68, 68));
		tabSelectedPaint.setStyle(Style.FILL);
		canvas.drawRect(tab, tabSelectedPaint);

		for (int i = 1; i < indicatorLabels.length; i++) {
			canvas.drawLine(x, tabRect.top, x, tabRect.bottom, tabPaint);
			x += tabWidth;
		}
		canvas.drawLine(tabRect.left, tabRect.bottom, tabRect.right, tabRect.bottom, tabPaint);

		// 绘制标签字体
		Paint textPaint = new Paint();
		textPaint.setTextSize(tabTextSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);

		float leftX = tabRect.left;
		float leftM = (tabRect.height() - DrawUtils.measureText(textPaint, "A").height) / 2;
		float fontHeight = DrawUtils.measureText(textPaint, "A").height;

		for (int i = 0; i < indicatorLabels.length; i++) {
			if (i == indicatorLabels.length - 1)
				leftM += 3;

			// Integer centring: the label's left edge is half the spare width in from the tab's
			// left edge.
			int fontWidth = (tabWidth - DrawUtils.measureText(textPaint, indicatorLabels[i]).width) / 2;
			canvas.drawText(indicatorLabels[i], (int) (fontWidth + leftX), tabRect.top + (int) (fontHeight), textPaint);
			leftX += tabWidth;
		}

	}

	/**
	 * Maps a tab index to its label, or null for an index past the end. showIndicator then draws
	 * nothing.
	 */
	private String getTabName(int index) {
		if (index < indicatorLabels.length)
			return indicatorLabels[index];
		else {
			return null;
		}
	}

	/**
	 * Inclusive range of visible bar indices, set by setVisibleRange. Every draw loop runs from
	 * startIndex to endIndex.
	 */
	int startIndex, endIndex;
	/**
	 * Value range from the last tiOther indicator that had enough data. A BOLL or EXPMA tab, or a
	 * label with no branch, sets it to null, and drawAxes then prints no values.
	 */
	private ValueRange lastResult;

	/**
	 * Draws the sub-indicator named by the label at tabIndex and records its kind in indicatorType
	 * for drawAxes and drawChart. MACD, KDJ and RSI have dedicated methods; the others compute
	 * over the visible window and plot each row with drawBottomAnchored.
	 */
	private void showIndicator(int tabIndex) {
		String tabName = getTabName(tabIndex);
		if ((tabName != null)) {
			// tiOther is assigned before the branches, so any label without a branch, and BOLL or
			// EXPMA, still count as an other indicator.
			indicatorType = IndicatorType.tiOther;
			ValueRange range = null;

			if (tabName.equals("VOL")) {
				// VOL draws nothing here. drawCandles draws the volume bars when selectedTab is 0,
				// and drawChart adds the volume averages for this type.
				indicatorType = IndicatorType.tiUnknow;
			} else if (tabName.equals("MACD")) {
				indicatorType = IndicatorType.tiMACD;
				drawMacd();
			} else if (tabName.equals("KDJ")) {
				indicatorType = IndicatorType.tiKDJ;

				drawKdj();
			} else if (tabName.equals("RSI")) {
				indicatorType = IndicatorType.tiRSI;

				drawRsi();
			} else if (tabName.equals("ASI")) {
				// Returning early skips the lastResult update, so drawAxes keeps showing the
				// previous frame's range.
				if (!hasEnoughData("ASI"))
					return;
				asiCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix mx = asiCalc.getData();
				range = asiCalc.getRange(Integer.MAX_VALUE);
				drawBottomAnchored(mx.values[0], range.min, 0.0f, Color.WHITE);
			} else if (tabName.equals("BIAS")) {
				if (!hasEnoughData("BIAS"))
					return;
				biasCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = biasCalc.getData();
				range = biasCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, 0.0f, Color.WHITE);
				drawBottomAnchored(m.values[1], range.min, 0.0f, Color.YELLOW);
				drawBottomAnchored(m.values[2], range.min, 0.0f, Color.rgb(156, 0, 255));
			} else if (tabName.equals("BOLL")) {
				// 主图指标，此处不绘制
			} else if (tabName.equals("BRAR")) {
				if (!hasEnoughData("BRAR"))
					return;
				brarCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = brarCalc.getData();
				range = brarCalc.getRange(Integer.MAX_VALUE);
				drawBottomAnchored(m.values[0], range.min, 0.0f, Color.WHITE);
				drawBottomAnchored(m.values[1], range.min, 0.0f, Color.YELLOW);
			} else if (tabName.equals("CCI")) {
				if (!hasEnoughData("CCI"))
					return;
				cciCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = cciCalc.getData();
				range = cciCalc.getRange(Integer.MAX_VALUE);
				drawBottomAnchored(m.values[0], range.min, 0.0f, Color.WHITE);
				drawBottomAnchored(m.values[1], range.min, 0.0f, Color.YELLOW);
			} else if (tabName.equals("CR")) {
				if (!hasEnoughData("CR"))
					return;
				crCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = crCalc.getData();
				range = crCalc.getRange(Integer.MAX_VALUE);
				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
				drawBottomAnchored(m.values[2], range.min, range.max, tabColors[2]);
				drawBottomAnchored(m.values[3], range.min, range.max, tabColors[3]);
				drawBottomAnchored(m.values[4], range.min, range.max, tabColors[4]);
			} else if (tabName.equals("DKX")) {
				if (!hasEnoughData("DKX"))
					return;
				dkxCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = dkxCalc.getData();
				range = dkxCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("DMA")) {
				if (!hasEnoughData("DMA"))
					return;
				dmaCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = dmaCalc.getData();
				range = dmaCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("EMV")) {
				if (!hasEnoughData("EMV"))
					return;
				emvCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = emvCalc.getData();
				range = emvCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("EXPMA")) {
				// 主图指标，此处不绘制

			} else if (tabName.equals("MFI")) {
				if (!hasEnoughData("MFI"))
					return;
				mfiCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = mfiCalc.getData();
				range = mfiCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("MTM")) {
				if (!hasEnoughData("MTM"))
					return;
				mtmCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = mtmCalc.getData();
				range = mtmCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("OBV")) {
				if (!hasEnoughData("OBV"))
					return;
				obvCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = obvCalc.getData();
				range = obvCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
			} else if (tabName.equals("PSY")) {
				if (!hasEnoughData("PSY"))
					return;
				psyCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = psyCalc.getData();
				range = psyCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
			} else if (tabName.equals("ROC")) {
				if (!hasEnoughData("ROC"))
					return;
				rocCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = rocCalc.getData();
				range = rocCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("TRIX")) {
				if (!hasEnoughData("TRIX"))
					return;
				trixCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = trixCalc.getData();
				range = trixCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("VR")) {
				if (!hasEnoughData("VR"))
					return;
				vrCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = vrCalc.getData();
				range = vrCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			} else if (tabName.equals("WR")) {
				if (!hasEnoughData("WR"))
					return;
				wrCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = wrCalc.getData();
				range = wrCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
			} else if (tabName.equals("WVAD")) {
				if (!hasEnoughData("WVAD"))
					return;
				wvadCalc.draw(history.series, startIndex, endIndex);
				IndexMatrix m = wvadCalc.getData();
				range = wvadCalc.getRange(Integer.MAX_VALUE);

				drawBottomAnchored(m.values[0], range.min, range.max, tabColors[0]);
				drawBottomAnchored(m.values[1], range.min, range.max, tabColors[1]);
			}

			// Reached only when no branch returned early. range stays null for VOL, MACD, KDJ,
			// RSI, BOLL, EXPMA and unmatched labels.
			lastResult = range;
		}
	}

	/**
	 * Same drawing as the BIAS branch of showIndicator but without the hasEnoughData check.
	 */
	private void drawBias() {
		biasCalc.draw(history.series, startIndex, endIndex);

		IndexMatrix m = biasCalc.getData();
		ValueRange range = biasCalc.getRange(Integer.MAX_VALUE);
		drawBottomAnchored(m.values[0], range.min, 0.0f, Color.WHITE);
		drawBottomAnchored(m.values[1], range.min, 0.0f, Color.YELLOW);
		drawBottomAnchored(m.values[2], range.min, 0.0f, Color.rgb(156, 0, 255));
	}

	/**
	 * Strict comparisons, so a point on the indicator border counts as outside.
	 */
	private boolean isInIndicatorArea(float touchX2, float touchY2) {

		return (touchX2 > indicatorRect.left) && (touchX2 < indicatorRect.right) && (touchY2 > indicatorRect.top)
				&& (touchY2 < indicatorRect.bottom);
	}

	/**
	 * Buffer layout: a 4-byte count (kept in summary.price, which ResultHolder.getTotal reads), a
	 * 4-byte start date (summary.date), 4 more skipped bytes, then 28-byte records from byte 12. A
	 * null or empty buffer leaves the current history untouched.
	 */
	public synchronized void setHistoryData(byte[] buffer) {
		if ((buffer != null) && (buffer.length > 0)) {
			try {
				int offset = 0;
				// Stored in the summary object; the javadoc above says ResultHolder.getTotal reads
				// it back.
				history.summary.price = ByteUtil.readInt(buffer, offset);
				offset += 4;
				history.summary.date = ByteUtil.readInt(buffer, offset);
				offset += 8;

				// 每条记录28字节
				int recordCount = (buffer.length - offset) / 28;

				history.series.setCount(recordCount);
				RecordTable.readFrom(history.series, buffer, offset);
				// Read back from the series after RecordTable fills it, so it matches whatever
				// count the table holds.
				historyCount = history.series.count;
			} catch (Exception e) {
				// On a parse error the bar count drops to 0, which switches the indicator area
				// off. The summary and series may already hold partly parsed values.
				Log.v("History data error: %s", e.getMessage());
				historyCount = 0;
			}
		}
	}

	/**
	 * Parses one live quote packet into currentBar, then merges it into history. QuoteSettings
	 * decides whether the payload is a quote record or an index pose. Both layouts skip a header
	 * of QuoteSnapshot.recordSize() bytes, and a null or empty buffer is ignored.
	 */
	public synchronized void setStockData(byte[] buffer) {
		if ((buffer != null) && (buffer.length > 0)) {
			if (!QuoteSettings.getInstance().isIndexMarket()) {
				// 解析Quote服务器的消息包
				try {
					int offset = 0;
					offset += QuoteSnapshot.recordSize();
					QuoteRecord.parse(stockData.body, buffer, offset);
				} catch (Exception e) {
					// A parse failure returns before currentBar is touched, so history keeps its
					// previous last bar.
					Log.v("Stock data error: %s", e.getMessage());
					return;
				}
				// The bar's date comes from QuoteSettings, not from the packet. mergeLatestBar
				// compares this date with the last history bar.
				currentBar.date = QuoteSettings.getInstance().getCurrentIndex();
				currentBar.open = stockData.body.open;
				currentBar.high = stockData.body.high;
				currentBar.low = stockData.body.low;
				currentBar.close = stockData.body.last;
				currentBar.turnover = stockData.body.volume;
				currentBar.amount = stockData.body.amount;
			} else {
				// 解析Index服务器的消息包
				try {
					// 跳过消息头
					int offset = 0;
					offset += QuoteSnapshot.recordSize();

					Pose.readFrom(minuteData.pose, buffer, offset);
					
				} catch (Exception e) {
					Log.v("Stock data error: %s", e.getMessage());
					return;
				}

				currentBar.date = QuoteSettings.getInstance().getCurrentIndex();
				// Reassign original value from index server
				currentBar.open = minuteData.pose.open;
				currentBar.high = minuteData.pose.high;
				currentBar.low = minuteData.pose.low;
				currentBar.close = minuteData.pose.last;
				currentBar.turnover = minuteData.pose.volume;
				currentBar.amount = minuteData.pose.amount;
			}
			// Runs for both packet kinds once currentBar holds the new values.
			mergeLatestBar();
		}

	}

	/**
	 * Folds currentBar into history: it overwrites the last bar when the dates match, otherwise it
	 * appends the bar or shifts it in. It does nothing when history is empty or the current index
	 * from QuoteSettings is 0.
	 */
	private void mergeLatestBar() {

		int n = history.series.count;

		if (n > 0 && (QuoteSettings.getInstance().getCurrentIndex() != 0)) {
			// Same trading slot as the last bar: its open, high, low, close, volume and amount are
			// replaced in place and the count stays the same.
			if ((history.series.entries[n - 1].date == QuoteSettings.getInstance().getCurrentIndex() && QuoteSettings
					.getInstance().getCurrentIndex() != 0)) {
				// merge with last bar
				history.series.entries[n - 1].amount = currentBar.amount;
				history.series.entries[n - 1].close = currentBar.close;
				history.series.entries[n - 1].high = currentBar.high;
				history.series.entries[n - 1].low = currentBar.low;
				history.series.entries[n - 1].open = currentBar.open;
				history.series.entries[n - 1].date = currentBar.date;
				history.series.entries[n - 1].turnover = currentBar.turnover;
			} else {
				if (n == 0) {
					history.series.entries[n].amount = currentBar.amount;
					history.series.entries[n].close = currentBar.close;
					history.series.entries[n].high = currentBar.high;
					history.series.entries[n].low = currentBar.low;
					history.series.entries[n].open = currentBar.open;
					history.series.entries[n].date = currentBar.date;
					history.series.entries[n].turnover = currentBar.turnover;
					history.series.setCount(n + 1);

				} else if (n == 1) {
					// With a single stored bar the new bar goes into slot 1 and the count grows to
					// 2, so the entries array must have room for a second element.
					history.series.entries[n].amount = currentBar.amount;
					history.series.entries[n].close = currentBar.close;
					history.series.entries[n].high = currentBar.high;
					history.series.entries[n].low = currentBar.low;
					history.series.entries[n].open = currentBar.open;
					history.series.entries[n].date = currentBar.date;
					history.series.entries[n].turnover = currentBar.turnover;
					history.series.setCount(n + 1);
				} else {
					// shift bars left and put the current bar last
					for (int i = 0; i <= n - 2; i++) {
						history.series.entries[i].amount = history.series.entries[i + 1].amount;
						history.series.entries[i].close = history.series.entries[i + 1].close;
						history.series.entries[i].high = history.series.entries[i + 1].high;
						history.series.entries[i].low = history.series.entries[i + 1].low;
						history.series.entries[i].open = history.series.entries[i + 1].open;
						history.series.entries[i].date = history.series.entries[i + 1].date;
						history.series.entries[i].turnover = history.series.entries[i + 1].turnover;
					}
					history.series.entries[n - 1].amount = currentBar.amount;
					history.series.entries[n - 1].close = currentBar.close;
					history.series.entries[n - 1].high = currentBar.high;
					history.series.entries[n - 1].low = currentBar.low;
					history.series.entries[n - 1].open = currentBar.open;
					history.series.entries[n - 1].date = currentBar.date;
					history.series.entries[n - 1].turnover = currentBar.turnover;
				}
			}
		}

	}

	/**
	 * Moves selectedIndex to the first bar whose date is at least anchorTime, then clamps it into
	 * the visible window. For dates 10, 20, 30 and anchorTime 25 it picks index 2. It leaves
	 * selectedIndex unchanged when history is empty or anchorTime lies outside the first and last
	 * dates.
	 */
	private void updateSelectedIndex() {
		int n = history.series.count;
		if (n == 0)
			return;
		int startDate = history.series.entries[0].date;
		int endDate = history.series.entries[n - 1].date;

		if ((anchorTime < startDate) || (anchorTime > endDate))
			return;

		for (int i = 0; i < n; i++) {
			if (history.series.entries[i].date >= anchorTime) {
				selectedIndex = i;
				break;
			}
		}

		if (selectedIndex < startIndex)
			selectedIndex = startIndex;
		else if (selectedIndex > endIndex)
			selectedIndex = endIndex;
	}

	/**
	 * Converts a screen x into a bar index by inverting the candle x formula, then clamps it to
	 * the visible window. With priceRect.left = 0, barStep = 56 and x = 57: (57 - 0 - 1) * 8 / 56
	 * = 8, so the result is startIndex + 8.
	 */
	private int indexAtX(float touchX2, float touchY2) {
		int index;

		float delta = (touchX2 - priceRect.left - 1.0f) * 8.0f;
		index = (int) Math.floor(delta / barStep + startIndex);

		if (index < startIndex) {
			index = startIndex;
		} else if (index > endIndex) {
			index = endIndex;
		}

		return index;
	}

	/**
	 * Handles a single tap. A hit on the left handle raises period up to ZoomLevel.count - 1, and
	 * a hit on the right handle lowers it to no less than 0; both set touchConsumed so a following
	 * move does not pan. Any other tap records whether it fell in the indicator area, selects the
	 * bar under x and tests the tab strip.
	 */
	public void handleTap(float touchX2, float touchY2) {
		// Cleared on every tap, so isSettingsOpen stays true only until the next tap.
		settingsOpen = false;
		touchConsumed = false;

		if (isOnLeftHandle(touchX2, touchY2)) {
			if (period < ZoomLevel.count - 1) {
				period++;
			}
			touchConsumed = true;
		} else if (isOnRightHandle(touchX2, touchY2)) {
			if (period > 0)
				period--;
			touchConsumed = true;
		} else {
			// 鼠标点击在指标区域
			if (isInIndicatorArea(touchX2, touchY2)) {
				// drawChart shows the tooltip only while this is true, so tapping outside the
				// indicator area hides it.
				inIndicatorArea = true;
			} else
				inIndicatorArea = false;

			// 点击K线的处理
			int i = indexAtX(touchX2, touchY2);
			if (i >= 0) {
				selectedIndex = i;
				anchorIndex = selectedIndex;
				// Stores the date as well as the index so that updateSelectedIndex can find the
				// same bar after the window scrolls.
				anchorTime = history.series.entries[anchorIndex].date;
				updateSelectedIndex();

				// 调整提示板窗口
				if (touchX2 > priceRect.left + (priceRect.right - priceRect.left) / 2.0f) {
					tooltipX = priceRect.left + leftInset;
					tooltipY = priceRect.top;
				} else {
					tooltipX = priceRect.right - tooltipWidth;
					tooltipY = priceRect.top;
				}

			}

			// 指标区域标签页操作
			i = getTabIndexAt(touchX2, touchY2);
			if (i >= 0) {
				selectedTab = i;
				// Index 5 is the ">>" slot. It opens settings, and drawChart draws tab 1's
				// indicator while it is selected.
				if (i == 5) {
					settingsOpen = true;
				}
			}

		}
	}

	/**
	 * True only between a tap on the ">>" tab and the next tap.
	 */
	public boolean isSettingsOpen() {
		return settingsOpen;
	}

	/**
	 * Not range-checked. getTabName returns null for indices past the last label, so such a tab
	 * draws no indicator.
	 */
	public void setSelectedTab(int index) {
		selectedTab = index;
	}

	/**
	 * "EXPMA" and "BOLL" choose those overlays and "MA" chooses moving averages. drawChart draws
	 * no overlay lines for any other string, while drawOverlays still shows the MA labels for it.
	 */
	public void setMainIndicator(String mainIndicator) {
		this.mainIndicator = mainIndicator;
	}

	public void onTouchStart(float x, float y) {
	}

	/**
	 * Pans the window by as many bars as the finger has moved away from anchorIndex. Example: with
	 * barStep 56, startIndex 90 and anchorIndex 100, a finger 140 pixels right of priceRect.left +
	 * 1 is over index 110. That gives delta 10, so barOffset drops by 10 and the window moves ten
	 * bars older.
	 */
	private void dragHistory(float x, float y) {
		// Ignores positions within half a bar of either edge of priceRect.
		if ((int) x < priceRect.left + halfBarWidth || (int) x > priceRect.right - halfBarWidth) {
			return;
		}

		float delta = (int) (((int) x - priceRect.left - 1.0f) * 8.0f / barStep + startIndex) - anchorIndex;

		if (delta == 0) {
			return;
		}

		int lowVisiblePoint = totalBarCount - visibleBarCount;
		int highVisiblePoint = totalBarCount - 1;
		int newBarOffset = (int) Math.floor(barOffset - delta);

		if (delta > 0) {
			// OK, drag history
			if (lowVisiblePoint + newBarOffset < 0) {
				return;
			} else {
				barOffset = newBarOffset;
			}
		} else if (delta < 0) {
			// OK, drag future
			if (highVisiblePoint + newBarOffset > totalBarCount - 1) {
				return;
			} else {
				barOffset = newBarOffset;
			}
		}

		int oldStartIndex = startIndex;

		// Recomputes startIndex and endIndex from the new offset. The bounds are the full-window
		// values, so the clamps in setVisibleRange still apply.
		setVisibleRange(lowVisiblePoint, highVisiblePoint);

		// Shifts the selection by the same number of bars as the window. updateSelectedIndex then
		// re-anchors it on anchorTime.
		selectedIndex = anchorIndex + (oldStartIndex - startIndex);

		updateSelectedIndex();

	}

	/**
	 * A move in the indicator area is handled like a tap, so the selected bar and tooltip follow
	 * the finger. A move in the price area pans, unless the gesture began on a zoom handle.
	 */
	public void onTouchMove(float x, float y) {
		if ((x > indicatorRect.left) && (x < indicatorRect.right) && (y > indicatorRect.top)
				&& (y < indicatorRect.bottom)) {
			// On indicator area move
			handleTap(x, y);
		} else if ((x > priceRect.left) && (x < priceRect.right) && (y > priceRect.top) && (y < priceRect.bottom)
				&& !touchConsumed) {
			// On price area move
			dragHistory(x, y);
		}
	}

	/**
	 * Clamps the touch x to the horizontal span of priceRect and truncates it to whole pixels; y
	 * is stored unchanged. drawChart reads both for the crosshair and for choosing between
	 * crosshair and handles.
	 */
	public synchronized void setTouchPosition(float x, float y) {
		if (x < priceRect.left) {
			touchX = priceRect.left;
		} else if (x > priceRect.right) {
			touchX = priceRect.right;
		} else
			touchX = (int) x;
		touchY = y;
	}

	// 绘制touch point详细信息板

	private void drawTooltip(int index) {
		// Clamps the requested bar into the visible window before reading history.
		if ((index < startIndex))
			index = startIndex;
		if ((index > endIndex))
			index = endIndex;

		// The board is 13 digit widths wide and 8 line heights plus 2 pixels tall, enough for
		// eight rows of label and value.
		int k = 13;

		TextMetrics tm = measureText2("1", tooltipTextSize);
		float maxTextWidth = tm.width * k;
		float maxTextHeight = tm.height * 8;
		maxTextHeight += 2;
		tooltipWidth = maxTextWidth;
		tooltipHeight = maxTextHeight;

		// The board goes on the half opposite the touch point, flush with the price area's left or
		// right edge.
		if (touchX > priceRect.left + (priceRect.right - priceRect.left) / 2.0f) {
			tooltipX = priceRect.left;

			tooltipY = priceRect.top;
		} else {
			tooltipX = priceRect.right - tooltipWidth;

			tooltipY = priceRect.top;
		}

		float left = tooltipX;
		float right = tooltipX + tooltipWidth;

		float top = tooltipY;
		float bottom = tooltipY + tooltipHeight;

		Paint frame_paint = new Paint();
		frame_paint.setStyle(Style.FILL);
		frame_paint.setColor(Color.BLACK);
		frame_paint.setAlpha(200);
		// Translucent black fill (alpha 200) followed by a one-pixel white outline.
		canvas.drawRect(left, top, right, bottom, frame_paint);

		// draw outside edge
		frame_paint.setStyle(Style.STROKE);
		frame_paint.setStrokeWidth(1);
		frame_paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, right, bottom, frame_paint);

		frame_paint.setStrokeWidth(0);

		// 绘制tooltip内容

		frame_paint.setAntiAlias(true);
		frame_paint.setTextSize(tooltipTextSize);

		float textpos_x = left + 2.0f;
		float textpos_y = top + 2.0f;
		float span = tm.height;
		float spanX = 0;

		if (compactLayout) {
			span = tm.height;
			spanX = 2.0f;
		}

		Paint textPaint = new Paint();
		textPaint.setTextSize(tooltipTextSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);

		// Row labels in display order: date, open, high, low, close, volume, amount and change
		// percent. The values drawn below use the same order.
		String[] values = new String[] { "日期", "开盘", "最高", "最低", "收盘", "总手", "成交", "涨幅(%)" };

		float x0 = textpos_x;
		float y0 = textpos_y;

		DrawUtils.drawText(canvas, textPaint, values[0], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[1], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[2], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[3], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[4], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[5], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[6], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);
		y0 += span + spanX;
		DrawUtils.drawText(canvas, textPaint, values[7], (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);

		// 绘制tooltip的数值
		x0 = right;
		// Value column is right-aligned to the board's right edge and starts 4 pixels lower than
		// the labels.
		y0 = textpos_y + 4.0f;

		// Keeps the last eight digits of the stored date value: 1234567890 is shown as 34567890.
		DrawUtils.drawText(canvas, textPaint, Integer.toString(history.series.entries[index].date % 100000000), (int) x0,
				(int) y0, DrawUtils.ALIGN_RIGHT);

		y0 += span + spanX;

		if ((history.series.entries[index].close - history.series.entries[index].open) >= 0.0f) {
			textPaint.setColor(Color.RED);
		} else {
			textPaint.setColor(Color.GREEN);
		}

		boolean first = false;

		// The first bar has no previous close, so all four price rows share one colour: red when
		// close is above open, green otherwise.
		if (index == 0) {
			first = true;
			if (history.series.entries[index].open < history.series.entries[index].close) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.GREEN);
			}
		}

		// For later bars each price is red when it is at or above the previous bar's close, and
		// green when below.
		if (!first) {
			if (history.series.entries[index].open >= history.series.entries[index - 1].close) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.GREEN);
			}
		}

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].open), (int) x0,
				(int) y0, DrawUtils.ALIGN_RIGHT);
		y0 += span + spanX;

		if (!first) {
			if (history.series.entries[index].high >= history.series.entries[index - 1].close) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.GREEN);
			}
		}

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].high), (int) x0,
				(int) y0, DrawUtils.ALIGN_RIGHT);
		y0 += span + spanX;

		if (!first) {
			if (history.series.entries[index].low >= history.series.entries[index - 1].close) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.GREEN);
			}
		}

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].low), (int) x0,
				(int) y0, DrawUtils.ALIGN_RIGHT);
		y0 += span + spanX;

		if (!first) {

			if (history.series.entries[index].close >= history.series.entries[index - 1].close) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.GREEN);
			}
		}

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].close), (int) x0,
				(int) y0, DrawUtils.ALIGN_RIGHT);
		y0 += span + spanX;
		// Volume and amount are drawn in yellow, with no up or down colouring.
		textPaint.setColor(Color.YELLOW);

		// Turnover is shown divided by 1,000,000 and amount by 100,000,000, each to two decimals.
		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].turnover / 1000000),
				(int) x0, (int) y0, DrawUtils.ALIGN_RIGHT);

		y0 += span + spanX;

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", history.series.entries[index].amount / 100000000),
				(int) x0, (int) y0, DrawUtils.ALIGN_RIGHT);
		y0 += spanX + span;

		// Change percent against the previous close: 10.00 to 10.50 shows 5.00. The first bar is
		// measured against its own open, and a zero base shows 0.00.
		float h = 0.0f;
		if (index == 0) {
			float ta = history.series.entries[index].close - history.series.entries[index].open;
			if (history.series.entries[index].open != 0) {
				// 第一条记录的涨幅，需要返回当天的开盘价计算
				h = ta / history.series.entries[index].open * 100.0f;
			}
		} else {

			float ta = history.series.entries[index].close
					- history.series.entries[index - 1].close;
			if (history.series.entries[index - 1].close != 0) {
				h = ta / history.series.entries[index - 1].close * 100.0f;
			}
		}

		DrawUtils.drawText(canvas, textPaint, String.format("%.2f", h), (int) x0, (int) y0,
				DrawUtils.ALIGN_RIGHT);

	}

	// 绘制坐标，画值文字信息，包括MaxPrice,StartPrice, MinPrice，成交量指标的最大值
	private void drawAxes() {

		Paint pointPaint = new Paint();
		pointPaint.setColor(Color.rgb(128, 0, 0));
		pointPaint.setStyle(Style.STROKE);
		pointPaint.setStrokeWidth(1.0f);

		int i = 0;

		int step = 3;
		float rh = (priceRect.bottom - priceRect.top) / (float) (step + 1);

		float x1 = priceRect.left;
		float x2 = priceRect.right - 1;
		float y = priceRect.top;

		// Price step between grid lines. With maxHigh 12 and minLow 8, dy is 1 and the three inner
		// labels read 11.00, 10.00 and 9.00.
		float dy = (maxHigh - minLow) / (float) (step + 1);

		// 坐标左边的值绘制位置偏移
		float xPos = priceRect.left - 2;

		// 竖线/横线分4等份
		int temp[] = new int[] { 1, 2, 3 };
		int temCount = temp.length;

		// 绘制价格区横线
		for (i = 0; i < temCount; i++) {

			float y0 = y + temp[i] * rh;

			DrawUtils.drawLine(canvas, pointPaint, x1, y0, x2, y0);

		}

		// 绘制价格区4条竖线
		float hStep = (priceRect.width()) / 4.0f;
		x1 = priceRect.left;
		for (i = 0; i < 3; i++) {
			x1 += hStep;
			DrawUtils.drawLine(canvas, pointPaint, x1, priceRect.top, x1, priceRect.bottom);

		}

		// 绘制主成交量绘制区域的竖线
		x1 = priceRect.left;
		y = indicatorRect.top;
		for (i = 0; i < 3; i++) {
			x1 += hStep;
			DrawUtils.drawLine(canvas, pointPaint, x1, indicatorRect.top, x1, indicatorRect.bottom);

		}

		x1 = indicatorRect.left;
		y = indicatorRect.top + indicatorRect.height() / 2;

		// 绘制指标区的横线
		DrawUtils.drawLine(canvas, pointPaint, indicatorRect.left, y, indicatorRect.right, y);

		// 绘制刻度，最大，最小与收盘对应的值

		Paint textPaint = new Paint();
		textPaint.setTextSize(priceTextSize);
		textPaint.setColor(Color.YELLOW);
		textPaint.setAntiAlias(true);

		int fontHeight;

		float x0 = priceRect.left + 1;

		float y0;

		for (i = 0; i < temCount; i++) {

			y0 = priceRect.top + temp[i] * rh - 3;

			String s = String.format("%.2f", maxHigh - temp[i] * dy);
			DrawUtils.drawText(canvas, textPaint, s, (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);

		}

		// The top label sits 5 pixels below priceRect.top and the bottom label one font height
		// above priceRect.bottom.
		y0 = priceRect.top + 5;

		String s = String.format("%.2f", maxHigh);

		// 绘制Y Axe的最高值
		DrawUtils.drawText(canvas, textPaint, s, (int) x0, (int) y0, DrawUtils.ALIGN_LEFT);

		// 绘制Y Axe的最小值
		fontHeight = measureText2("赢", priceTextSize).height;

		s = String.format("%.2f", minLow);
		DrawUtils.drawText(canvas, textPaint, s, (int) x0, (int) (priceRect.bottom - fontHeight), DrawUtils.ALIGN_LEFT);

		float maxH;

		if (indicatorType == IndicatorType.tiUnknow) {

			// Volume axis: one midline labelled with half the maximum. With maxVolume 8,000,000
			// the top reads 8.0万 and the midline 4.0万, since values are divided by 1,000,000.
			maxH = (indicatorRect.bottom - indicatorRect.top) / 2;
			step = 1;
			temp = new int[] { 1 };
			temCount = temp.length;

			float inc = maxVolume / (float) (step + 1);

			textPaint.setTextSize(indicatorTextSize);
			textPaint.setColor(Color.YELLOW);
			fontHeight = measureText2("赢", indicatorTextSize).height;

			x0 = indicatorRect.left;
			x2 = indicatorRect.right - 1;
			y = indicatorRect.top;
			for (i = 0; i < temCount; i++) {
				y0 = y + temp[i] * maxH;

				DrawUtils.drawLine(canvas, pointPaint, x0, y0, x2, y0);

				// 显示值

				s = String.format("%.1f万", (maxVolume - temp[i] * inc) / 1000000);

				DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (y0 - 3), DrawUtils.ALIGN_LEFT);

			}
			s = String.format("%.1f万", maxVolume / 1000000);
			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + 5), DrawUtils.ALIGN_LEFT);

		} else if (indicatorType == IndicatorType.tiMACD) {

			maxH = (indicatorRect.bottom - indicatorRect.top) / 2;
			step = 1;
			temp = new int[] { 1 };
			temCount = temp.length;

			float inc = maxVolume / (float) (step + 1);

			textPaint.setTextSize(indicatorTextSize);
			textPaint.setColor(Color.YELLOW);

			fontHeight = measureText2("赢", indicatorTextSize).height;

			x0 = indicatorRect.left;
			x2 = indicatorRect.right - 1;
			y = indicatorRect.top;

			// 指标区中线
			y0 = y + maxH;

			DrawUtils.drawLine(canvas, pointPaint, x0, y0, x2, y0);

			// 显示最大值
			s = String.format("%.2f", macdCalc.getMax() * 1.1f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + 3), DrawUtils.ALIGN_LEFT);

			// 显示最小值
			s = String.format("%.2f", macdCalc.getMax() * -1.1f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.bottom - 15), DrawUtils.ALIGN_LEFT);

		} else if (indicatorType == IndicatorType.tiKDJ) {

			maxH = (indicatorRect.bottom - indicatorRect.top) / 2;
			step = 1;
			temp = new int[] { 1 };
			temCount = temp.length;

			float inc = maxVolume / (float) (step + 1);

			textPaint.setTextSize(indicatorTextSize);
			textPaint.setColor(Color.YELLOW);

			fontHeight = measureText2("赢", indicatorTextSize).height;

			x0 = indicatorRect.left;
			x2 = indicatorRect.right - 1;
			y = indicatorRect.top;

			// 指标区中线
			y0 = y + maxH;

			DrawUtils.drawLine(canvas, pointPaint, x0, y0, x2, y0);

			// 显示最大值
			s = String.format("%.2f", kdjCalc.getMaxValue() * 1.1f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + 3), DrawUtils.ALIGN_LEFT);

			// 显示半中央值
			s = String.format("%.2f", kdjCalc.getMaxValue() * 1.1f / 2.0f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + maxH), DrawUtils.ALIGN_LEFT);

		} else if (indicatorType == IndicatorType.tiRSI) {

			maxH = (indicatorRect.bottom - indicatorRect.top) / 2;
			step = 1;
			temp = new int[] { 1 };
			temCount = temp.length;

			float inc = maxVolume / (float) (step + 1);

			textPaint.setTextSize(indicatorTextSize);
			textPaint.setColor(Color.YELLOW);

			fontHeight = measureText2("赢", indicatorTextSize).height;

			x0 = indicatorRect.left;
			x2 = indicatorRect.right - 1;
			y = indicatorRect.top;

			// 指标区中线
			y0 = y + maxH;

			DrawUtils.drawLine(canvas, pointPaint, x0, y0, x2, y0);

			// 显示最大值
			s = String.format("%.2f", rsiCalc.getMaxValue() * 1.1f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + 3), DrawUtils.ALIGN_LEFT);

			// 显示半中央值
			s = String.format("%.2f", rsiCalc.getMaxValue() * 1.1f / 2.0f);

			DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + maxH), DrawUtils.ALIGN_LEFT);

		} else if (indicatorType == IndicatorType.tiOther) {

			maxH = (indicatorRect.bottom - indicatorRect.top) / 2;

			textPaint.setTextSize(indicatorTextSize);
			textPaint.setColor(Color.YELLOW);

			fontHeight = measureText2("赢", indicatorTextSize).height;

			x0 = indicatorRect.left;
			x2 = indicatorRect.right - 1;
			y = indicatorRect.top;

			// 指标区中线
			y0 = y + maxH;

			DrawUtils.drawLine(canvas, pointPaint, x0, y0, x2, y0);

			// Values come from the range of the last tiOther indicator; no values are drawn when
			// that indicator produced none.
			if (lastResult != null) {
				// 显示最大值
				s = String.format("%.2f", lastResult.min * 1.1f);

				DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.top + 3), DrawUtils.ALIGN_LEFT);

				// 显示最小值
				s = String.format("%.2f", lastResult.max);

				DrawUtils.drawText(canvas, textPaint, s, (int) (priceRect.left + 1), (int) (indicatorRect.bottom - 20), DrawUtils.ALIGN_LEFT);
			}
		} else { // IndicatorType.tiMaster case

		}

	}

	/**
	 * Draws the main overlay's values for the selected bar into the title bar. EXPMA and BOLL have
	 * their own labels, and any other mainIndicator shows the MA labels.
	 */
	private void drawOverlays() {

		if (selectedIndex >= 0) {
			if (mainIndicator.equals("EXPMA")) {
				drawExpmaLabels();
			} else if (mainIndicator.equals("BOLL")) {
				drawBollLabels();
			} else {
				drawMaLabels();
			}

		}
	}

	/**
	 * Shows EXPMA1 and EXPMA2 at the left and right of the title bar, taken at selectedIndex from
	 * expmaCalc's last result. drawExpmaLines must have run in the same frame for the values to
	 * match the visible window. It returns when either row is missing and shows 0.00 when the
	 * index is outside the row.
	 */
	private void drawExpmaLabels() {
		Paint textPaint = new Paint();
		textPaint.setTextSize(labelTextSize);
		textPaint.setAntiAlias(true);

		IndexMatrix matrix = expmaCalc.getData();

		if (matrix == null || matrix.values == null || matrix.values[0] == null || matrix.values[1] == null)
			return;
		float[] m = new float[3];
		float[] n = new float[3];
		String s;

		for (int i = 0; i < 3; i++) {
			float[] test;
			test = expmaCalc.getData().values[0];

			if (test != null) {
				if ((selectedIndex >= 0) && (selectedIndex < test.length)) {
					m[i] = test[selectedIndex];
					n[i] = expmaCalc.getData().values[1][selectedIndex];
				} else
					m[i] = n[i] = 0.0f;
			} else
				m[i] = n[i] = 0.0f;
		}

		textPaint.setColor(Color.WHITE);
		float minX, maxX, startY;
		minX = priceRect.left;
		maxX = bounds.right;

		s = String.format("%s:%.2f", "EXPMA1", m[0]);

		TextMetrics th = measureText2(s, labelTextSize);

		float a = titleRect.height();
		// Text baseline near the vertical centre of the title bar: bottom - (height - textHeight)
		// / 2 - size / 4 in integer division. A 30 pixel bar, 20 pixel text and size 18 give
		// titleRect.bottom - 9.
		startY = titleRect.bottom - (a - th.height) / 2.0f - labelTextSize / 4;

		float x = minX + 4.0f;
		float y = startY;
		canvas.drawText(s, x, y, textPaint);

		s = String.format("%s:%.2f", "EXPMA2", n[1]);
		// The second label is placed from the first label's measured width, with a further fifth
		// of that width as a gap from the right edge.
		minX = titleRect.right - th.width - th.width * 0.2f;

		x = minX;
		y = startY;
		textPaint.setColor(Color.YELLOW);
		canvas.drawText(s, x, y, textPaint);

	}

	/**
	 * Shows the MB, UP and DOWN rows of bollCalc's last result at selectedIndex, at the left,
	 * centre and right of the title bar. Nothing is drawn when selectedIndex is outside the first
	 * row.
	 */
	private void drawBollLabels() {
		Paint textPaint = new Paint();
		textPaint.setTextSize(labelTextSize);
		textPaint.setAntiAlias(true);

		float[] m = new float[3];

		String s;

		int start = selectedIndex;

		if ((selectedIndex >= 0) && (selectedIndex < bollCalc.getData().values[0].length)) {
			int index = selectedIndex;
			m[0] = bollCalc.getData().values[0][index];
			m[1] = bollCalc.getData().values[1][index];
			m[2] = bollCalc.getData().values[2][index];

			float minX, maxX, startY;
			float x, y;
			x = titleRect.left + 2.0f;

			textPaint.setColor(Color.WHITE);
			minX = priceRect.left;
			maxX = bounds.right;

			s = String.format("%s:%.2f", "MB", m[0]);

			TextMetrics th = measureText2(s, labelTextSize);

			float d = titleRect.height();
			startY = titleRect.bottom - (d - th.height) / 2.0f - labelTextSize / 4;

			x = minX + 4.0f;
			y = startY;
			canvas.drawText(s, x, y, textPaint);
			// Centres the middle label using the first label's width as an estimate of its own.
			minX = (maxX - minX) / 2.0f + priceRect.left - th.width * 0.5f;
			x = minX;
			y = startY;
			s = String.format("%s:%.2f", "UP", m[1]);
			textPaint.setColor(Color.YELLOW);
			canvas.drawText(s, x, y, textPaint);

			minX = titleRect.right - th.width - th.width * 0.2f;

			x = minX;
			y = startY;
			s = String.format("%s:%.2f", "DOWN", m[2]);
			textPaint.setColor(Color.MAGENTA);
			canvas.drawText(s, x, y, textPaint);
		}
	}

	/**
	 * Shows the 5, 10 and 30 bar close averages at selectedIndex. The colours are white, yellow
	 * and magenta, the same as the lines from drawPriceMa. A missing series or an out-of-range
	 * index shows 0.00.
	 */
	private void drawMaLabels() {
		Paint textPaint = new Paint();
		textPaint.setTextSize(labelTextSize);
		textPaint.setAntiAlias(true);

		int[] ma = { 5, 10, 30 };
		int count = ma.length;
		float[] m = new float[count];

		String s;
		float[] values;

		for (int i = 0; i < count; i++) {
			values = priceMa.getAverage(ma[i]);
			if (values != null) {
				if ((selectedIndex >= 0) && (selectedIndex < values.length)) {
					m[i] = values[selectedIndex];
				} else {
					m[i] = 0.0f;
				}
			} else {
				m[i] = 0.0f;
			}
		}

		float minX, maxX, startY;
		float x, y;
		x = titleRect.left + 2.0f;

		textPaint.setColor(Color.WHITE);
		minX = titleRect.left;
		maxX = titleRect.right;

		s = String.format("%s:%.2f", "M5", m[0]);

		TextMetrics th = measureText2(s, labelTextSize);

		float d = titleRect.height();
		startY = titleRect.bottom - (d - th.height) / 2.0f - labelTextSize / 4;

		x = minX + 4.0f;
		y = startY;
		canvas.drawText(s, x, y, textPaint);

		minX = (maxX - minX) / 2.0f + priceRect.left - th.width * 0.5f;
		x = minX;
		y = startY;
		s = String.format("%s:%.2f", "M10", m[1]);
		textPaint.setColor(Color.YELLOW);
		canvas.drawText(s, x, y, textPaint);

		minX = titleRect.right - th.width - th.width * 0.2f;

		x = minX;
		y = startY;
		s = String.format("%s:%.2f", "M30", m[2]);
		textPaint.setColor(Color.MAGENTA);
		canvas.drawText(s, x, y, textPaint);
	}

	/**
	 * Short name for the indicator area; tiOther and tiMaster give an empty string.
	 */
	private String getIndicatorName(IndicatorType type) {

		switch (type) {
		case tiMACD:
			return "MACD";
		case tiKDJ:
			return "KDJ";
		case tiRSI:
			return "RSI";
		case tiUnknow:
			return "VOL";

		default:
			break;
		}

		return "";
	}

	/**
	 * Draws the dates of the first and last visible bars at the two ends of the date bar. An eight
	 * or more digit value starting with "20" becomes characters 0-3, 4-5 and 6-7 joined by dots.
	 * Other values of eight or more digits become "AA.BB CC:DD", and seven digit values use a
	 * one-digit first field, so "1234567" shows as "1.23 45:67". Shorter values show "-".
	 */
	private void drawDateLabels() {

		Paint dateLabelPaint = new Paint();
		dateLabelPaint.setTextSize(dateTextSize);
		dateLabelPaint.setAntiAlias(true);

		dateLabelPaint.setColor(Color.WHITE);

		String indicatorName = getIndicatorName(indicatorType);

		String s = Integer.toString(history.series.entries[startIndex].date);

		String FormatedSbuDate;
		String FormatedEndDate;

		if (s.length() >= 8) {
			if (s.substring(0, 2).equals("20")) {
				// year-month-day
				FormatedSbuDate = String.format("%s.%s.%s", s.substring(0, 4), s.substring(4, 6), s.substring(6, 8));
			} else {
				FormatedSbuDate = String.format("%s.%s %s:%s", s.substring(0, 2), s.substring(2, 4), s.substring(4, 6),
						s.substring(6, 8));
			}
		} else if (s.length() == 7) {
			FormatedSbuDate = String.format("%s.%s %s:%s", s.substring(0, 1), s.substring(1, 3), s.substring(3, 5),
					s.substring(5, 7));
		} else {
			// invalid record?
			FormatedSbuDate = "-";
		}

		TextMetrics th = DrawUtils.measureText(dateLabelPaint, FormatedSbuDate);

		// 日期栏区域底部
		float y = dateRect.bottom - (dateRect.height() - th.height) / 2.0f
				- dateTextSize / 4;
		float x = dateRect.left + 2.0f;

		canvas.drawText(FormatedSbuDate, x, y, dateLabelPaint);

		s = Integer.toString(history.series.entries[endIndex].date);

		if (s.length() >= 8) {
			if (s.substring(0, 2).equals("20")) {
				// year-month-day
				FormatedEndDate = String.format("%s.%s.%s", s.substring(0, 4), s.substring(4, 6), s.substring(6, 8));
			} else {
				FormatedEndDate = String.format("%s.%s %s:%s", s.substring(0, 2), s.substring(2, 4), s.substring(4, 6),
						s.substring(6, 8));
			}

		} else if (s.length() == 7) {
			FormatedEndDate = String.format("%s.%s %s:%s", s.substring(0, 1), s.substring(1, 3), s.substring(3, 5),
					s.substring(5, 7));
		} else {
			// invalid record?
			FormatedEndDate = "-";
		}

		// Right-aligns the end date using the start date's width; the two widths are equal when
		// both dates use the same format.
		x = dateRect.right - th.width;
		canvas.drawText(FormatedEndDate, x, y, dateLabelPaint);

	}

	// 绘制十字光标竖线
	private void drawCrosshair() {
		float x = (int) (priceRect.left + 1.0f + halfBarWidth + ((touchX - startIndex) * barStep) / 8.0f);
		float y1 = priceRect.top + 1;
		float y2 = indicatorRect.bottom;

		Paint crosshairPaint = new Paint();
		crosshairPaint.setColor(Color.WHITE);
		canvas.drawLine(touchX, priceRect.top, touchX, tabRect.top - 1, crosshairPaint);
		canvas.drawLine(touchX, tabRect.bottom, touchX, dateRect.top, crosshairPaint);
	}

	/**
	 * Scans the inclusive window for the highest high and lowest low, with their indices, and for
	 * the largest turnover. If fromIndex is greater than toIndex the previous values stay.
	 */
	private void computeHighLowRange(int fromIndex, int toIndex) {
		if (fromIndex > toIndex) {
			return;
		}

		// find the max and min range of all candlesticks bound by the drawn bounds
		maxIndex = minIndex = fromIndex;
		maxHigh = (history.series.entries[fromIndex].high);
		minLow = (history.series.entries[fromIndex].low);

		for (int i = fromIndex + 1; i <= toIndex; i++) {
			if (maxHigh < history.series.entries[i].high) {
				maxIndex = i;
				maxHigh = (history.series.entries[i].high);
			}
			if (minLow > history.series.entries[i].low) {
				minIndex = i;
				minLow = (history.series.entries[i].low);
			}
		}

		maxVolume = history.series.entries[fromIndex].turnover;

		// Starts from the first bar's turnover and lets maxVolumeInRange scan the rest.
		maxVolume = maxVolumeInRange(history.series.entries, fromIndex + 1, toIndex, maxVolume);

	}

	/**
	 * Largest turnover from maxNow and bars[fromIndex..toIndex], with both indices clamped to the
	 * array. It returns maxNow unchanged when the clamped range is empty, including fromIndex
	 * equal to the array length.
	 */
	public float maxVolumeInRange(TradeRecord[] bars, int fromIndex, int toIndex, float maxNow) {
		if (fromIndex > bars.length) {
			return maxNow;
		}

		float maxV = maxNow;

		if (fromIndex < 0) {
			fromIndex = 0;
		}
		if (toIndex > bars.length - 1) {
			toIndex = bars.length - 1;
		}

		for (int i = fromIndex; i <= toIndex; i++) {
			maxV = Math.max(bars[i].turnover, maxV);
		}

		return maxV;
	}

	/**
	 * Decides the colour of a bar whose close equals its open by walking back to the nearest bar
	 * with a different close and open, and using its direction. For bars up, flat, flat, both flat
	 * bars count as rising. With no such bar, or an index past the array, the result is true.
	 */
	private boolean isRisingAt(int index) {
		// find the first bar before it's opening and closing
		// were really different

		// don't read past current availability
		if (index < history.series.entries.length) {

			for (int i2 = index - 1; i2 >= 0; --i2) {

				// if the close and open are the same
				// we have to look at preceding bar
				if (history.series.entries[i2].close != history.series.entries[i2].open) {
					return (history.series.entries[i2].close > history.series.entries[i2].open);
				}
			}
			// default: the open was on bottom
			return true;
		}
		return true;
	}

	/**
	 * Draws every visible candle in priceRect and, when the VOL tab (index 0) is selected, a
	 * volume bar in indicatorRect. Rising bars are red with hollow bodies and falling bars are
	 * cyan with filled bodies.
	 */
	private void drawCandles() {

		float y2;
		float y3;
		float y4;
		float y5;
		float y6 = -1;
		float y7 = -1;
		float y8 = -1;

		// Returns without drawing when the padded price range or the area height is not positive,
		// for example when every visible bar has the same high and low.
		float priceRange = priceRect.bottom - priceRect.top;
		float priceMinimum = visibleMax - visibleMin;
		if ((priceMinimum <= 0) || (priceRange <= 0))
			return;

		// Price to y: top + H * (visibleMax - price) / (visibleMax - visibleMin). With H = 400 and
		// a range of 8 to 12, a price of 10 maps to top + 200.
		float y1 = priceRange * visibleMax;

		float indicatorRange = indicatorRect.bottom - indicatorRect.top;

		float volumeRange = volumeScale;

		// Volume to y works the same way against volumeScale, with 0 at the bottom: a turnover of
		// half volumeScale puts the bar top at the middle of indicatorRect.
		y6 = indicatorRange * volumeRange;

		y7 = indicatorRect.bottom;

		Paint cPaint = new Paint();

		for (int index = startIndex; index <= endIndex; index++) {

			// Candle centre in pixels; barStep is in eighths of a pixel.
			float candleCenter = priceRect.left + 1.0f + halfBarWidth + ((index - startIndex) * barStep) / 8.0f;

			float x1 = candleCenter - halfBarWidth;
			float x2 = x1 + barWidth;
			float delta = (history.series.entries[index].close - history.series.entries[index].open);

			// Close above open rises, close below open falls, and a tie takes the direction of the
			// nearest earlier non-flat bar.
			if (((delta > 0) ? true : ((delta < 0) ? false : isRisingAt(index)))) {
				// up rising

				y2 = priceRect.top + (y1 - history.series.entries[index].high * priceRange) / priceMinimum; // y2:最高区
				y3 = priceRect.top + (y1 - (history.series.entries[index].close) * priceRange) / priceMinimum; // y3:收盘区

				y4 = priceRect.top + (y1 - (history.series.entries[index].open) * priceRange) / priceMinimum; // y4:开盘区

				y5 = priceRect.top + (y1 - (history.series.entries[index].low) * priceRange) / priceMinimum; // y5:最低区

				// -1 marks "no volume bar", so a zero volumeScale skips the division and the y8 >
				// 0 checks below suppress the bar.
				if (volumeRange > 0) {
					y8 = indicatorRect.top
							+ ((y6 - history.series.entries[index].turnover * indicatorRange) / volumeRange);
				} else {
					y8 = -1;
				}

				// 设置红色
				cPaint.setColor(Color.RED);
				// Bars more than one pixel apart get full candles. Tighter spacing draws a single
				// high to low line per bar, plus a volume line.
				if (barStep > 8) {

					cPaint.setColor(Color.RED);
					canvas.drawLine(candleCenter, y2, candleCenter, y3, cPaint);

					// If open and close land on the same y, the body becomes a horizontal tick.
					if (y3 != y4) {
						cPaint.setStyle(Style.STROKE);
						canvas.drawRect(x1, y3, x2, y4, cPaint);
					} // closed real body bar case
					else
						canvas.drawLine(x1, y3, x2, y3, cPaint);

					canvas.drawLine(candleCenter, y4, candleCenter, y5, cPaint);
					// Upper wick runs from high to close and lower wick from open to low, leaving
					// the hollow body clear.
					if ((y8 > 0) && (selectedTab == 0)) {
						cPaint.setStyle(Style.STROKE);
						canvas.drawRect(x1, y8, x2, y7, cPaint);
					}
				} else { // tightly packed histogram bars case
					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);

					if ((y8 > 0) && (selectedTab == 0))
						canvas.drawLine(candleCenter, y8, candleCenter, y7, cPaint);
				}

			} else {
				// falling

				y2 = priceRect.top + (y1 - history.series.entries[index].high * priceRange) / priceMinimum;

				y3 = priceRect.top + (y1 - (history.series.entries[index].open * priceRange)) / priceMinimum;

				y4 = priceRect.top + (y1 - (history.series.entries[index].close) * priceRange) / priceMinimum;

				y5 = priceRect.top + (y1 - (history.series.entries[index].low * priceRange)) / priceMinimum;

				if (volumeRange > 0) {
					y8 = indicatorRect.top
							+ ((y6 - history.series.entries[index].turnover * indicatorRange) / volumeRange);
				} else {
					y8 = -1;
				}

				cPaint.setColor(Color.CYAN);
				if (barStep > 8) {
					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);

					if (y3 != y4) {
						// y2 != y3
						Log.v("^^^^^^ y2 != y3", String.format("x1 = %f, x2 = %f, y2 = %f, y3 = %f", x1, x2, y3, y4));

						// Bodies thinner than one pixel after flooring are drawn as a single line
						// instead of a rectangle.
						if (Math.floor(y3) == Math.floor(y4)) {
							canvas.drawLine(x1, y3, x2, y3, cPaint);

						} else {
							cPaint.setColor(Color.CYAN);
							cPaint.setStyle(Style.FILL);
							canvas.drawRect(x1, y3, x2, y4, cPaint);
							// The paint goes back to STROKE after each fill so the next candle's
							// rectangles start in outline mode.
							cPaint.setStyle(Style.STROKE);
						}

					} // closed and real body filled bar
					else {
						// y2 == y3
						Log.v("================== y2 == y3", String.format("x1 = %f, x2 = %f, y2 = %f", x1, x2, y3));
						cPaint.setColor(Color.CYAN);
						canvas.drawLine(x1, y3, x2, y3, cPaint);
					}
					
					if ((y8 > 0) && (selectedTab == 0)) {

						cPaint.setColor(Color.CYAN);
						cPaint.setStyle(Style.FILL);
						canvas.drawRect(x1, y8, x2, y7, cPaint);
						cPaint.setStyle(Style.STROKE);
					}
				} else {

					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);
					if ((y8 > 0) && (selectedTab == 0))
						canvas.drawLine(candleCenter, y8, candleCenter, y7, cPaint);
				}
			}
		}

	}

	// Handle single bar K line
	private void drawSingleBarCandles() {

		float y2;
		float y3;
		float y4;
		float y5;
		float y6 = -1;
		float y7 = -1;
		float y8 = -1;

		float priceRange = priceRect.bottom - priceRect.top;
		float largePriceRange = visibleMax - visibleMin;
		if (priceRange <= 0)
			return;

		boolean singleBar = (history.series.entries.length == 1 && history.series.entries[0].high == history.series.entries[0].low);
		if (!singleBar) {
			return;
		}

		float y1 = priceRange * visibleMax;

		float indicatorRange = indicatorRect.bottom - indicatorRect.top;

		float volumeRange = volumeScale;

		y6 = indicatorRange * volumeRange;
		y7 = indicatorRect.bottom;

		Paint cPaint = new Paint();

		for (int index = startIndex; index <= endIndex; index++) {

			// Candle offsets are floored here so the single bar sits on a whole pixel.
			float candleCenter = (float) (priceRect.left + 1.0f + halfBarWidth + Math.floor((index - startIndex) * barStep / 8.0f));

			float x1 = candleCenter - halfBarWidth;
			float x2 = x1 + barWidth;
			float delta = (history.series.entries[index].close - history.series.entries[index].open);

			if (((delta > 0) ? true : ((delta < 0) ? false : isRisingAt(index)))) {
				// up rising

				y2 = priceRect.top + (y1 - history.series.entries[index].high * priceRange) / 2.0f;
				y3 = priceRect.top + (y1 - (history.series.entries[index].close) * priceRange) / 2.0f; // y3:收盘区

				y4 = priceRect.top + (y1 - (history.series.entries[index].open) * priceRange) / 2.0f; // y4:开盘区

				y5 = priceRect.top + (y1 - (history.series.entries[index].low) * priceRange) / 2.0f; // y5:最低区

				if (volumeRange > 0) {
					y8 = indicatorRect.top
							+ ((y6 - history.series.entries[index].turnover * indicatorRange) / volumeRange);
				} else {
					y8 = -1;
				}

				// 设置红色
				cPaint.setColor(Color.RED);
				if (barStep > 8) {

					cPaint.setColor(Color.RED);
					canvas.drawLine(candleCenter, y2, candleCenter, y3, cPaint);

					if (y3 != y4) {
						cPaint.setStyle(Style.STROKE);
						canvas.drawRect(x1, y3, x2, y4, cPaint);
					} // closed real body bar case
					else
						canvas.drawLine(x1, y3, x2, y3, cPaint);

					canvas.drawLine(candleCenter, y4, candleCenter, y5, cPaint);
					if ((y8 > 0) && (selectedTab == 0)) {
						cPaint.setStyle(Style.STROKE);
						canvas.drawRect(x1, y8, x2, y7, cPaint);
					}
				} else { // tightly packed histogram bars case
					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);

					if ((y8 > 0) && (selectedTab == 0))
						canvas.drawLine(candleCenter, y8, candleCenter, y7, cPaint);
				}

			} else {
				// falling

				y2 = priceRect.top + (y1 - history.series.entries[index].high * priceRange) / 2.0f;
				y3 = priceRect.top + (y1 - (history.series.entries[index].open * priceRange)) / 2.0f;
				y4 = priceRect.top + (y1 - (history.series.entries[index].close) * priceRange) / 2.0f;
				y5 = priceRect.top + (y1 - (history.series.entries[index].low * priceRange)) / 2.0f;

				if (volumeRange > 0) {
					y8 = indicatorRect.top
							+ ((y6 - history.series.entries[index].turnover * indicatorRange) / volumeRange);
				} else {
					y8 = -1;
				}

				cPaint.setColor(Color.CYAN);
				if (barStep > 8) {
					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);

					if (y3 != y4) {

						cPaint.setColor(Color.CYAN);
						cPaint.setStyle(Style.FILL);
						canvas.drawRect(x1, y3, x2, y4, cPaint);
						cPaint.setStyle(Style.STROKE);

					} // closed and real body filled bar
					else {
						cPaint.setColor(Color.CYAN);
						canvas.drawLine(x1, y3, x2, y3, cPaint);
					}
					if ((y8 > 0) && (selectedTab == 0)) {

						cPaint.setColor(Color.CYAN);
						cPaint.setStyle(Style.FILL);
						canvas.drawRect(x1, y8, x2, y7, cPaint);
						cPaint.setStyle(Style.STROKE);
					}
				} else {

					canvas.drawLine(candleCenter, y2, candleCenter, y5, cPaint);
					if ((y8 > 0) && (selectedTab == 0))
						canvas.drawLine(candleCenter, y8, candleCenter, y7, cPaint);
				}
			}
		}

	}

	/**
	 * Number of bars that fit across priceRect at the current zoom period: 700 pixels at barStep
	 * 56 gives 700 * 8 / 56 = 100.
	 */
	private int calcVisibleBarCount() {
		int barW = zoomTable.getLevel(period).barStep;
		return (int) Math.floor((priceRect.right - priceRect.left) * 8.0f / barW);
	}

	/**
	 * Pads the price range by 10% above and below and raises the volume scale by 5%, so the
	 * extreme candle and tallest volume bar stay clear of the edges. A range of 8 to 12 becomes
	 * 7.6 to 12.4.
	 */
	private void zoomAnimationStep() {
		float startY = (visibleMax - visibleMin);
		visibleMax += startY * 0.1f;
		visibleMin -= startY * 0.1f;
		volumeScale *= 1.05f;
	}

	/**
	 * Derives the inclusive window from barOffset and the full-window bounds, and pulls barOffset
	 * back when the window would leave the data. Example: 50 bars with room for 100 gives bounds
	 * -50 and 49. startIndex starts at -50, so barOffset rises to 50 and startIndex becomes 0;
	 * endIndex is then 99, clamped to 49, and barOffset returns to 0.
	 */
	private void setVisibleRange(int lowBound, int highBound) {
		startIndex = barOffset + lowBound;

		if (startIndex < 0) {
			barOffset += -startIndex;
			startIndex = 0;
		}
		endIndex = barOffset + highBound;
		if (endIndex > totalBarCount - 1) {
			int overFlow = endIndex - totalBarCount + 1;
			endIndex = totalBarCount - 1;
			barOffset -= overFlow;
		}

		// Bar spacing and width come from the zoom table here, so a period change from the handles
		// takes effect on the next frame.
		barStep = zoomTable.getLevel(period).barStep;
		barWidth = zoomTable.getLevel(period).barWidth;
		// Floored to whole pixels: a bar width of 5 gives 2.
		halfBarWidth = (int) Math.floor(barWidth / 2f);
	}

	/**
	 * Draws one volume moving average as a polyline over the window. The period parameter hides
	 * the zoom field of the same name. It returns when volumeScale is not positive, the average is
	 * missing, or the period exceeds endIndex.
	 */
	private void drawVolumeLine(int period, int color) {
		float indicatorRange = indicatorRect.bottom - indicatorRect.top;
		float volRange = volumeScale;
		if (volRange <= 0)
			return;

		float y1 = indicatorRange * volRange;
		float[] average = volumeMa.getAverage(period);

		int i;
		if (average != null) {
			// The line starts no earlier than index period; leading points above volumeScale are
			// skipped before drawing begins.
			i = Math.max(period, startIndex);
			if (period <= endIndex) {

				while (i <= endIndex) {
					if (average[i] <= volRange) {

						break;
					}
					i++;
				}

			} else
				return;

		} else
			return;

		if (i < endIndex) {
			float x, y;

			Paint paint1 = new Paint();
			paint1.setColor(color);

			float x0 = indicatorRect.left + 1.0f + halfBarWidth + ((i - startIndex) * barStep) / 8.0f;

			float y0 = indicatorRect.top + ((y1 - average[i] * indicatorRange) / volRange);

			float lastX = 0.0f;
			float lastY = 0.0f;

			for (int j = i + 1; j <= endIndex; j++) {

				x = indicatorRect.left + 1.0f + halfBarWidth + ((j - startIndex) * barStep) / 8.0f;

				float val = 0;
				// Later points are clamped into 0..volumeScale so the line stays inside
				// indicatorRect.
				if ((average[j] > volRange))
					val = volRange;
				else if (average[j] < 0)
					val = 0.0f;
				else
					val = average[j];

				y = indicatorRect.top + ((y1 - val * indicatorRange) / volRange);

				if (j == i + 1)
					canvas.drawLine(x0, y0, x, y, paint1);
				else
					canvas.drawLine(lastX, lastY, x, y, paint1);

				lastX = x;
				lastY = y;
			}
		}
	}

	/**
	 * Volume averages over 5, 10 and 30 bars, in the same colours as the price averages.
	 */
	private void drawVolumeMa() {

		drawVolumeLine(5, Color.WHITE);
		drawVolumeLine(10, Color.YELLOW);
		drawVolumeLine(30, Color.MAGENTA);

	}

	/**
	 * Close prices for all loaded bars, rebuilt each frame for priceMa.
	 */
	private float[] getCloseArray() {
		float[] result = new float[history.series.count];
		for (int i = 0; i < history.series.count; i++) {
			result[i] = history.series.entries[i].close;
		}

		return result;
	}

	/**
	 * Turnover for all loaded bars, rebuilt each frame for volumeMa.
	 */
	private float[] getVolumeArray() {
		float[] result = new float[history.series.count];
		for (int i = 0; i < history.series.count; i++) {
			result[i] = history.series.entries[i].turnover;
		}

		return result;
	}

	/**
	 * Draws one close-price moving average as a polyline clipped to priceRect, using the same
	 * price to y mapping as drawCandles. It starts at index max(period, startIndex) and clamps
	 * each later value into the padded price range. The period parameter hides the zoom field.
	 */
	private void drawPriceLine(int period, int color) {
		float visibleHeight = priceRect.bottom - priceRect.top;
		float visibleRange = visibleMax - visibleMin;
		if (visibleRange <= 0)
			return;

		float y1 = visibleHeight * visibleMax;

		float[] m5 = new float[history.series.count];

		float[] average = priceMa.getAverage(period);

		int start;
		int i;
		if (average != null) {
			start = Math.max(period, startIndex);
			if (period <= endIndex) {

				i = start;
				while (i <= endIndex) {
					if ((average[i] <= visibleMax) && (average[i] >= visibleMin))
						break;
					i++;
				}
				i--;
			} else
				return;
		} else
			return;

		if (i <= endIndex) {
			float x, y;
			float x0 = priceRect.left + 1.0f + halfBarWidth + ((start - startIndex) * barStep) / 8.0f;

			// The first point is clamped to the price area separately because the loop only clamps
			// the points after it.
			float y0 = priceRect.top + ((y1 - average[start] * visibleHeight) / visibleRange);
			if (y0 < priceRect.top)
				y0 = priceRect.top;
			else if (y0 > priceRect.bottom)
				y0 = priceRect.bottom;

			Paint paint1 = new Paint();
			paint1.setColor(color);

			float lastX = 0.0f;
			float lastY = 0.0f;

			for (int j = start + 1; j <= endIndex; j++) {

				x = priceRect.left + 1.0f + halfBarWidth + ((j - startIndex) * barStep) / 8.0f;

				float val = 0.0f;
				if ((average[j] > visibleMax))
					val = visibleMax;
				else if (average[j] < visibleMin)
					val = visibleMin;
				else
					val = average[j];

				y = priceRect.top + ((y1 - val * visibleHeight) / visibleRange);

				if (j == start + 1)
					canvas.drawLine(x0, y0, x, y, paint1);
				else
					canvas.drawLine(lastX, lastY, x, y, paint1);

				lastX = x;
				lastY = y;
			}
		}
	}

	/**
	 * Draws one main-chart series over the window with the price mapping of drawCandles, clamping
	 * y to priceRect. Leading zero values are skipped, and the line then begins with a single
	 * point at the first non-zero sample.
	 */
	private void drawSeries(float[] values, float visibleRangeMax, float visibleRangeMin, int color) {

		float visibleHeight = priceRect.bottom - priceRect.top;
		float visibleRange = visibleMax - visibleMin;
		if (visibleRange <= 0)
			return;

		float y1 = visibleHeight * visibleMax;

		if (values == null)
			return;

		int i = Math.min(values.length, startIndex);

		if (visibleRangeMax > visibleMax)
			visibleMax = visibleRangeMax;
		if (visibleRangeMin < visibleMin)
			visibleMin = visibleRangeMin;

		float x0 = priceRect.left + 1.0f + halfBarWidth + ((i - startIndex) * barStep) / 8.0f;

		float y0 = priceRect.top + ((y1 - values[i] * visibleHeight) / visibleRange);

		Paint paint1 = new Paint();
		paint1.setColor(color);

		float lastX = 0.0f;
		float lastY = 0.0f;

		boolean getStartPoint = false;
		boolean incrementSample = true;

		for (int j = i + 1; j <= endIndex; j++) {

			float v = values[j];
			float x = priceRect.left + 1.0f + halfBarWidth + ((j - startIndex) * barStep) / 8.0f;

			float y = priceRect.top + ((y1 - v * visibleHeight) / visibleRange);

			// A zero value draws nothing, but its position becomes the start of the next segment.
			if (v == 0.0f) {
				lastX = x;
				lastY = y;
				continue;
			}

			if (!getStartPoint)
				getStartPoint = true;

			if (y < priceRect.top)
				y = priceRect.top;
			if (y > priceRect.bottom)
				y = priceRect.bottom;

			if (j == i + 1) {
				incrementSample = false;
				canvas.drawLine(x0, y0, x, y, paint1);
			} else if (getStartPoint && incrementSample) {
				incrementSample = false;
				canvas.drawLine(x, y, x, y, paint1);
			} else
				canvas.drawLine(lastX, lastY, x, y, paint1);

			lastX = x;
			lastY = y;
		}

	}

	/**
	 * Prints the values to standard output, each followed by a comma and with no newline.
	 */
	private void printValues(float[] values) {
		for (int i = 0; i < values.length; i++) {
			System.out.print(values[i] + ",");
		}

	}

	/**
	 * Computes Bollinger bands over the visible window and draws the three rows in white, yellow
	 * and cyan; bollCalc keeps the result for drawBollLabels. It also logs the rows.
	 */
	private void drawBollLines() {

		bollCalc.draw(history.series, startIndex, endIndex);
		IndexMatrix m = bollCalc.getData();
		ValueRange range = bollCalc.getRange(Integer.MAX_VALUE);

		drawSeries(m.values[0], range.min, range.max, Color.WHITE);
		drawSeries(m.values[1], range.min, range.max, Color.YELLOW);
		drawSeries(m.values[2], range.min, range.max, Color.CYAN);

		Log.v("drawBOLL", "record:");

		for (int i = 0; i < 3; i++) {
			Log.v("BOLL:", "values[" + Integer.toString(i) + "]:");
			printValues(m.values[i]);
		}
	}

	/**
	 * Computes EXPMA over the visible window and draws two rows. drawExpmaLabels reads this same
	 * result later in the frame.
	 */
	private void drawExpmaLines() {

		expmaCalc.draw(history.series, startIndex, endIndex);

		IndexMatrix m = expmaCalc.getData();
		ValueRange range = expmaCalc.getRange(Integer.MAX_VALUE);

		drawSeries(m.values[0], range.min, range.max, Color.WHITE);
		drawSeries(m.values[1], range.min, range.max, Color.YELLOW);

	}

	/**
	 * Close-price averages over 5, 10 and 30 bars, matching the labels from drawMaLabels.
	 */
	private void drawPriceMa() {

		drawPriceLine(5, Color.WHITE);
		drawPriceLine(10, Color.YELLOW);
		drawPriceLine(30, Color.MAGENTA);

	}

	/**
	 * Renders one frame. The layout, frames and tabs are always drawn; with no bars the method
	 * stops there. Otherwise it fixes the visible window and scales, draws candles and the main
	 * overlay, then the crosshair or the zoom handles, the indicator area, axes, title values,
	 * tooltip and dates, in an order where each step can use what the earlier ones set.
	 */
	public void drawChart() {
		layoutRects();

		drawFrames();
		drawIndicatorTabs();

		if ((history.series == null) || (history.series.count <= 0)) {
			return;
		}

		// Averages are recomputed over the full history each frame, so index i of every average
		// lines up with bar i.
		priceMa.setPrices(getCloseArray());

		volumeMa.setPrices(getVolumeArray());

		visibleBarCount = calcVisibleBarCount();
		totalBarCount = history.series.count;

		// Full-window bounds that put the newest bar at the right edge; setVisibleRange then
		// applies barOffset.
		int start = totalBarCount - visibleBarCount;
		int end = totalBarCount - 1;

		setVisibleRange(start, end);

		computeHighLowRange(startIndex, endIndex); // compute min/max in the viewing range

		if ((startIndex <= endIndex))
			if (!((startIndex < 0) || (endIndex < 0))) {

				visibleMax = maxHigh;
				visibleMin = minLow;
				volumeScale = maxVolume;
				// Scales are copied from the raw extremes and padded before any drawing uses
				// visibleMax, visibleMin or volumeScale.
				zoomAnimationStep();

				drawCandles();

				if (mainIndicator.equals("MA")) {
					drawPriceMa();
				} else {
					if (mainIndicator.equals("EXPMA")) {
						drawExpmaLines();
					} else {
						if (mainIndicator.equals("BOLL")) {
							drawBollLines();
						}
					}
				}

				// Keeps the crosshair inside the price area even if touchX was set before the
				// latest layout.
				if ((touchX < priceRect.left)) {
					touchX = priceRect.left;
				} else if ((touchX > priceRect.right)) {
					touchX = priceRect.right;
				}

				// The zoom handles are drawn only while the touch is above the indicator area, and
				// their stored positions for hit testing are refreshed only when they are drawn.
				if (touchY > indicatorRect.top) {
					drawCrosshair();
				} else
					drawHandles();

				// While historyCount is 0, showIndicator is not called and indicatorType keeps its
				// previous value.
				if (historyCount > 0) {
					if (selectedTab == 5)
						showIndicator(1);
					else
						showIndicator(selectedTab);
				}
				// Relies on showIndicator having just set indicatorType for this frame.
				if (indicatorType == IndicatorType.tiUnknow)
					drawVolumeMa();

				drawAxes();

				drawOverlays();

				// The tooltip appears only after a tap in the indicator area and stays until a tap
				// elsewhere.
				if (inIndicatorArea) {
					drawTooltip(selectedIndex);
				}

				// Drawn last, over the date strip filled earlier by drawFrames.
				drawDateLabels();
			}
	}

	/**
	 * Draws two translucent zoom handles near the bottom right of priceRect and stores their
	 * centres and radii for the hit tests. The left handle shows a plus and raises period when
	 * tapped; the right handle shows a minus and lowers it.
	 */
	private void drawHandles() {

		int vinset = handleBottomInset;
		Paint handlePaint = new Paint();
		handlePaint.setColor(Color.rgb(250, 250, 250));
		handlePaint.setAlpha(60);
		handlePaint.setStyle(Style.FILL);
		handlePaint.setStrokeWidth(1.0f);
		handlePaint.setAntiAlias(true);

		leftHandle.x = priceRect.right - leftHandleInset;
		leftHandle.y = priceRect.bottom - vinset;
		leftHandle.radius = handleRadius;

		// draw left handle
		canvas.drawCircle(leftHandle.x, leftHandle.y, handleRadius, handlePaint);
		handlePaint.setStrokeWidth(3.0f);
		handlePaint.setStyle(Style.STROKE);
		handlePaint.setColor(Color.DKGRAY);
		Shader shader = new Shader();
		canvas.drawCircle(leftHandle.x, leftHandle.y, handleRingRadius, handlePaint);

		handlePaint.setStrokeWidth(2.0f);
		handlePaint.setAlpha(60);
		handlePaint.setColor(Color.WHITE);
		canvas.drawLine(leftHandle.x, leftHandle.y - handleCrossHalf, leftHandle.x, leftHandle.y + handleCrossHalf,
				handlePaint);
		canvas.drawLine(leftHandle.x - handleCrossHalf, leftHandle.y, leftHandle.x + handleCrossHalf, leftHandle.y,
				handlePaint);

		// draw right handle

		handlePaint.setColor(Color.rgb(250, 250, 250));
		handlePaint.setAlpha(60);
		handlePaint.setStyle(Style.FILL);
		handlePaint.setStrokeWidth(1.0f);

		// Both handles share the same bottom inset, so they sit on one horizontal line.
		rightHandle.x = priceRect.right - rightHandleInset;
		rightHandle.y = priceRect.bottom - vinset;
		rightHandle.radius = handleRadius;

		canvas.drawCircle(rightHandle.x, rightHandle.y, handleRadius, handlePaint);
		handlePaint.setStrokeWidth(3.0f);
		handlePaint.setStyle(Style.STROKE);
		handlePaint.setColor(Color.DKGRAY);
		canvas.drawCircle(rightHandle.x, rightHandle.y, handleRingRadius, handlePaint);

		handlePaint.setStrokeWidth(2.0f);
		handlePaint.setAlpha(120);
		handlePaint.setColor(Color.WHITE);
		canvas.drawLine(rightHandle.x - handleCrossHalf, rightHandle.y, rightHandle.x + handleCrossHalf, rightHandle.y,
				handlePaint);

	}

	/**
	 * True when the point is within radius + 20 pixels of the left handle's centre: with radius
	 * 20, anything up to 40 pixels away counts.
	 */
	public boolean isOnLeftHandle(float x, float y) {
		float d2 = leftHandle.radius + 20.0f;
		return ((x - leftHandle.x) * (x - leftHandle.x) + (y - leftHandle.y) * (y - leftHandle.y)) <= (d2 * d2);
	}

	/**
	 * Same hit test for the right handle.
	 */
	public boolean isOnRightHandle(float x, float y) {
		float d2 = rightHandle.radius + 20.0f;
		return ((x - rightHandle.x) * (x - rightHandle.x) + (y - rightHandle.y) * (y - rightHandle.y)) <= (d2 * d2);
	}

	/**
	 * Plots a series around a zero line at the middle of indicatorRect, where macdMax maps to the
	 * top edge. With half height 100 and macdMax 2, a value of 1 lands at top + 50 and -1 at top +
	 * 150. Points are clamped to the area. It returns when the series is empty, macdMax is not
	 * positive, or no value up to endIndex is at most macdMax.
	 */
	private void drawZeroCentered(float[] macds, float macdMax, float macdMin, int color) {

		if ((macds == null) || (macds.length == 0)) {
			return;
		}
		float maxRange = indicatorRect.bottom - indicatorRect.top;
		float y1 = maxRange / 2.0f;

		if (macdMax <= 0) {
			return;
		}

		float y2 = maxRange * macdMax;

		int i = Math.max(0, startIndex);

		while (i <= endIndex) {
			if (macds[i] <= macdMax) {
				break;
			}
			i++;
		}
		if (i >= endIndex) {
			return;
		}

		float x, y;

		Paint paint1 = new Paint();
		paint1.setColor(color);

		float x0 = indicatorRect.left + 1.0f + halfBarWidth + ((i - startIndex) * barStep) / 8.0f;

		float temp = Math.abs(macds[this.startIndex]);

		float y0;
		// The first point takes the value at startIndex, whichever index the search above stopped
		// at.
		if (macds[this.startIndex] > 0) {
			y0 = indicatorRect.top + y1 - (temp) / macdMax * y1;
		} else
			y0 = indicatorRect.top + y1 + (temp) / macdMax * y1;

		float lastX = 0.0f;
		float lastY = 0.0f;

		// 从可见区起点开始连线
		for (int j = startIndex + 1; j <= endIndex; j++) {
			x = indicatorRect.left + 1.0f + halfBarWidth + ((j - startIndex) * barStep) / 8.0f;

			float val = macds[j];

			if (val > 0) {
				y = indicatorRect.top + y1 - (Math.abs(val) / macdMax) * y1;
			} else
				y = indicatorRect.top + y1 + (Math.abs(val) / macdMax) * y1;
			if (y > indicatorRect.bottom)
				y = indicatorRect.bottom;
			if (y < indicatorRect.top)
				y = indicatorRect.top;

			if (j == startIndex + 1)
				canvas.drawLine(x0, y0, x, y, paint1);
			else
				canvas.drawLine(lastX, lastY, x, y, paint1);

			lastX = x;
			lastY = y;
		}
	}

	/**
	 * Draws MACD: a red zero line, two signal rows as lines, and the third row as a histogram, red
	 * above zero and green at or below it. With history loaded, the drawing is skipped when the
	 * user MACD settings have no parameters or need more bars than are loaded; with no settings it
	 * always draws.
	 */
	private void drawMacd() {
		if (historyCount == 0)
			return;
		float maxRange = indicatorRect.bottom - indicatorRect.top;
		float y4 = maxRange / 2.0f;

		Paint paint1 = new Paint();
		float x, y;

		paint1.setColor(Color.RED);
		canvas.drawLine(indicatorRect.left, indicatorRect.top + y4, indicatorRect.right, indicatorRect.top + y4, paint1);

		int minStartPeriod = 0;
		IndexData indexValue = IndexManager.getInstance().getUserIndex("MACD");
		if (indexValue != null) {
			int count = indexValue.params.length;
			if (count == 0)
				return;
			for (int i = 0; i < count; i++) {
				minStartPeriod = Math.max(minStartPeriod, indexValue.params[i].value);
			}
			Log.v("macd", String.valueOf(minStartPeriod));

			if (historyCount < minStartPeriod) {
				return;
			}
		}

		macdCalc.load(history.series, startIndex, endIndex);

		// Scaling to 1.1 times the maximum keeps the largest value below the top edge: a maximum
		// of 2 gives a scale of 2.2, so a value of 1.1 reaches half the upper half.
		float v = macdCalc.getMax() * 1.1f; // 最大值放大1.1倍绘制

		drawZeroCentered(macdCalc.getValues()[0], v, macdCalc.getMin(), Color.WHITE);
		drawZeroCentered(macdCalc.getValues()[1], v, macdCalc.getMin(), Color.YELLOW);

		float[] values = macdCalc.getValues()[2];

		float x0 = indicatorRect.left + 1.0f;
		float x1 = x0 + halfBarWidth;

		float y0 = indicatorRect.top + y4;

		Paint cPaint = new Paint();

		cPaint.setStrokeWidth(1.0f);

		// One vertical bar per visible bar from the midline, with x moved on to the next bar's
		// centre after each bar.
		for (int i = startIndex; i <= endIndex; i++) {
			float val = values[i];
			if (val > 0) {
				y = indicatorRect.top + y4 - ((Math.abs(val) / v) * y4);
			} else
				y = indicatorRect.top + y4 + ((Math.abs(val) / v) * y4);

			if (val > 0) {
				cPaint.setColor(Color.RED);
				y = indicatorRect.top + y4 - (Math.abs(val) / v) * y4;
			} else {
				cPaint.setColor(Color.GREEN);
				y = indicatorRect.top + y4 + ((Math.abs(val) / v) * y4);
			}

			if (y > indicatorRect.bottom)
				y = indicatorRect.bottom;
			if (y < indicatorRect.top)
				y = indicatorRect.top;

			canvas.drawLine(x1, y0, x1, y, cPaint);

			float xp = indicatorRect.left + 1.0f + halfBarWidth;
			x1 = ((i + 1 - startIndex) * barStep) / 8.0f + xp;

		}
	}

	/**
	 * True when no user settings exist for the indicator, or when the loaded bar count is at least
	 * its largest parameter value. Parameters 5, 20 and 3 need at least 20 bars. Settings with an
	 * empty parameter list give false.
	 */
	private boolean hasEnoughData(String indexName) {
		indexName = indexName.toUpperCase();

		IndexData indexValue = IndexManager.getInstance().getUserIndex(indexName);
		// 没有参数配置时不做限制
		if ((indexValue == null) || (indexValue.params == null)) {
			return true;
		}

		int minStartPeriod = 0;
		int paramCount = indexValue.params.length;
		if (paramCount == 0) {
			return false;
		}

		for (int i = 0; i < paramCount; i++) {
			minStartPeriod = Math.max(minStartPeriod, indexValue.params[i].value);
		}

		if (historyCount < minStartPeriod) {
			return false;
		}

		return true;
	}

	/**
	 * Draws a red midline, then the three KDJ rows scaled so that 1.1 times their maximum reaches
	 * the top. It returns after the midline when history is empty or the KDJ settings need more
	 * bars.
	 */
	private void drawKdj() {
		if (historyCount == 0)
			return;
		float maxRange = indicatorRect.bottom - indicatorRect.top;
		float y4 = maxRange / 2.0f;

		Paint paint1 = new Paint();

		paint1.setColor(Color.RED);
		canvas.drawLine(indicatorRect.left, indicatorRect.top + y4, indicatorRect.right, indicatorRect.top + y4, paint1);

		if (!hasEnoughData("KDJ"))
			return;

		kdjCalc.setInput(history.series, startIndex, endIndex);

		float maxValue = kdjCalc.getMaxValue() * 1.1f;

		drawBottomAnchored(kdjCalc.getKdjValues()[0], maxValue, 0.0f, Color.WHITE);
		drawBottomAnchored(kdjCalc.getKdjValues()[1], maxValue, 0.0f, Color.YELLOW);
		drawBottomAnchored(kdjCalc.getKdjValues()[2], maxValue, 0.0f, Color.rgb(156, 0, 255));

	}

	/**
	 * Plots a series in indicatorRect with 0 at the bottom and visibleRangeMax at the top: with
	 * height 200 and max 100, a value of 25 lands 50 pixels above the bottom. Values at or below
	 * zero are placed below the midline, and all points are clamped to the area. It returns when
	 * the series is empty, the maximum is not positive, or no value up to endIndex is at most the
	 * maximum.
	 */
	private void drawBottomAnchored(float[] values, float visibleRangeMax, float visibleRangeMin, int color) {
		if ((values == null) || (values.length == 0)) {
			return;
		}

		float maxRange = indicatorRect.bottom - indicatorRect.top;
		float y1 = maxRange / 2.0f;

		if (visibleRangeMax <= 0)
			return;

		float y2 = maxRange * visibleRangeMax;

		int i = Math.max(0, startIndex);

		while (i <= endIndex) {
			if (values[i] <= visibleRangeMax) {
				break;
			}
			i++;
		}
		if (i >= endIndex) {
			return;
		}

		float x, y;

		Paint paint1 = new Paint();
		paint1.setColor(color);
		paint1.setAntiAlias(true);

		float x0 = indicatorRect.left + 1.0f + halfBarWidth + ((i - startIndex) * barStep) / 8.0f;

		float temp = Math.abs(values[this.startIndex]);

		float y0;
		// The first point takes the absolute value at startIndex, so both branches give the same
		// y.
		if (values[this.startIndex] > 0) {
			y0 = indicatorRect.bottom - (temp) / visibleRangeMax * maxRange;
		} else
			y0 = indicatorRect.bottom - (temp) / visibleRangeMax * maxRange;

		if (y0 > indicatorRect.bottom)
			y0 = indicatorRect.bottom;
		if (y0 < indicatorRect.top)
			y0 = indicatorRect.top;

		float lastX = 0.0f;
		float lastY = 0.0f;

		// 从可见区起点开始连线
		for (int j = startIndex + 1; j <= endIndex; j++) {
			x = indicatorRect.left + 1.0f + halfBarWidth + ((j - startIndex) * barStep) / 8.0f;

			float val = values[j];

			if (val > 0) {
				y = indicatorRect.bottom - (Math.abs(val) / visibleRangeMax) * maxRange;
			} else
				y = indicatorRect.top + y1 + (Math.abs(val) / visibleRangeMax) * y1;
			if (y > indicatorRect.bottom)
				y = indicatorRect.bottom;
			if (y < indicatorRect.top)
				y = indicatorRect.top;

			if (j == startIndex + 1)
				canvas.drawLine(x0, y0, x, y, paint1);
			else
				canvas.drawLine(lastX, lastY, x, y, paint1);

			lastX = x;
			lastY = y;
		}
	}

	/**
	 * Draws a red midline, then the three RSI rows scaled so that 1.1 times their maximum reaches
	 * the top. It returns after the midline when history is empty or the RSI settings need more
	 * bars.
	 */
	private void drawRsi() {
		if (historyCount == 0)
			return;
		float maxRange = indicatorRect.bottom - indicatorRect.top;
		float y4 = maxRange / 2.0f;

		Paint paint1 = new Paint();

		paint1.setColor(Color.RED);
		canvas.drawLine(indicatorRect.left, indicatorRect.top + y4, indicatorRect.right, indicatorRect.top + y4, paint1);

		if (!hasEnoughData("RSI"))
			return;

		rsiCalc.load(history.series, startIndex, endIndex);

		float v = rsiCalc.getMaxValue() * 1.1f; // 最大值放大1.1倍绘制

		drawBottomAnchored(rsiCalc.getValues()[0], v, 0.0f, Color.WHITE);
		drawBottomAnchored(rsiCalc.getValues()[1], v, 0.0f, Color.YELLOW);
		drawBottomAnchored(rsiCalc.getValues()[2], v, 0.0f, Color.rgb(156, 0, 255));

	}

}
