/*
 * Draws a quote panel for either one stock or a market index; QuoteSettings.isIndexMarket makes
 * that choice both when parsing and when drawing. The synchronized updateData parses a binary
 * payload into stockBuffer or indexBuffer. draw then sets the font and row count, fixes the
 * visible row window once, and paints labels on the left and values on the right. For stocks,
 * fillCells formats the order book and summary into the shared cells array, and drawCells reads it
 * through the startIndex..endIndex window, which onTouchDown and onScroll move a whole row at a
 * time.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.b.c.stock.QuoteSettings;
import com.b.c.stock.StockEnums;
import com.b.c.stock.model.ModelEntry;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.PosePair;
import com.b.c.stock.model.QuoteRecord;
import com.b.c.stock.model.QuoteSnapshot;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

public class QuotePanelView extends ChartView {

    private StockEnums.StockType marketType = StockEnums.StockType.stStockA;
    private ModelEntry stockBuffer = new ModelEntry();
    private PosePair indexBuffer = new PosePair();

    /**
     * One formatted value and its paint color. fillCells writes these and drawCells reads them.
     */
    class Cell {
        public String text;
        public int color;
    }

    /**
     * Thirty cells. The ten order-book rows each use a price cell and a volume cell (indices
     * 0–19), and the ten summary rows use indices 20–29.
     */
    private Cell[] cells;
    /**
     * startIndex and endIndex are the inclusive bounds of the visible window into
     * stockColumnNames, and drawStockNames and drawCells both iterate over it.
     */
    private int startIndex = 0;
    private int endIndex = 0;

    // 字体大小
    private int fontSize = 18;

    /**
     * useSmallFont and useLargeFont recompute this on every draw as the measured glyph height plus
     * lineSpacing. The starting value of 3 applies only until the first draw, including to any
     * scroll made before then.
     */
    private float rowHeight = 3;
    private float topPadding = 30;
    private float lineSpacing = 4;
    private float textPadding = 4;
    private float columnPadding = 20;
    private float rightMargin = 20;

    /**
     * The number of rows that fit below topPadding, set by updateLayout. onScroll moves the window
     * only while this is below the 20 stock rows.
     */
    private int visibleCount = 0;
    private boolean needsRefresh = false;
    /**
     * Lets initWindow size the window only once, from the first draw's visibleCount. Later layout
     * changes do not resize it.
     */
    private boolean pendingInit = true;

    // 行文字
    private String[] stockColumnNames = new String[]{
            "卖五", "卖四", "卖三", "卖二", "卖一",
            "买一", "买二", "买三", "买四", "买五",
            "现价", "涨跌", "涨跌幅(%)", "昨收", "振幅(%)",
            "开盘", "最高", "最低", "内盘", "外盘"
    };

    /**
     * Sixteen labels that drawIndexHeaders draws top to bottom. drawIndexValues paints its values
     * row by row in the same order, so the two must stay aligned.
     */
    private String[] indexColumnNames = new String[]{
            "最新指数",
            "涨跌",
            "涨跌幅度",
            "总成交额(亿)",
            "总成交量(手)",
            "委买手数",
            "委卖手数",
            "委比(%)",
            "委差",
            "昨收盘",
            "今日开盘",
            "今日最高",
            "今日最低",
            "上涨家数",
            "平盘家数",
            "下跌家数"
    };

    /**
     * 初始化必要的参数
     */
    public QuotePanelView() {
        super();
        // Every cell is created here, so fillCells can assign text and color without null checks.
        int cellLen = stockColumnNames.length + 10;
        cells = new Cell[cellLen];
        for (int i = 0; i < cellLen; i++) {
            cells[i] = new Cell();
        }

        startIndex = 0;
        // The window starts as the full range of rows 0–19; initWindow narrows it on the first
        // draw.
        endIndex = stockColumnNames.length - 1;
    }

    /**
     * 刷新数据
     */
    public synchronized void updateData(byte[] data) {
        // A null or empty payload is ignored and the previous quote stays in the buffer.
        if (data == null || data.length <= 0) return;

        int offsetBytes = 0;

        // The market flag picks the buffer to fill. draw reads the same flag, so a payload parsed
        // into one buffer is drawn only while the flag still selects that buffer.
        if (!QuoteSettings.getInstance().isIndexMarket()) {
            try {
                // 解析头部
                QuoteSnapshot.parse(stockBuffer.header, data);
                // The record starts right after the fixed-size header. A payload too short for the
                // record hides the quote until one parses in full.
                offsetBytes += QuoteSnapshot.recordSize();
                // 解析记录
                if (QuoteRecord.parse(stockBuffer.body, data,
                        offsetBytes) < 0)
                    stockBuffer.header.time = 0;
            } catch (Exception e) {
                // The exception is logged and not rethrown, so draw goes on with whatever the
                // buffer holds.
                Log.v("Stock data error: %s", e.getMessage());
            }
        } else {
            try {
                // 解析头部
                QuoteSnapshot.parse(indexBuffer.header, data);
                // The index record also starts right after the header. A negative result from
                // Pose.readFrom zeroes the header time, so draw shows only the labels.
                offsetBytes += QuoteSnapshot.recordSize();
                // 解析记录
                if (Pose.readFrom(indexBuffer.pose,
                        data, offsetBytes) < 0)
                    indexBuffer.header.time = 0;
            } catch (Exception e) {
                Log.v("Index data error: %s", e.getMessage());
            }
        }
    }

    /**
     * In both font helpers, the row height is the measured height of one sample glyph at the
     * chosen size plus lineSpacing, so row spacing scales with the font.
     */
    private void useSmallFont() {
        fontSize = 12;
        TextMetrics tm = measureText("赢", fontSize);
        rowHeight = tm.height + lineSpacing;
    }

    private void useLargeFont() {
        fontSize = 20;
        TextMetrics tm = measureText("赢", fontSize);
        rowHeight = tm.height + lineSpacing;
    }

    private void updateLayout() {
        // Views 320 dp wide or less use size 12 and wider ones size 20. This runs on every draw,
        // so a resize takes effect on the next frame.
        if (getViewport().isNarrow()) {
            useSmallFont();
        } else {
            useLargeFont();
        }
        // Number of rows that fit. For example, a height of 330, topPadding 30 and rowHeight 20 give
        // (330 - 30) / 20 = 15.
        visibleCount = (int) ((getViewport().getHeightDp() - topPadding) / rowHeight);
    }

    /**
     * 计算分页的开始和结束索引
     */
    private void initWindow() {
        // Fits the window to the rows that fit. If visibleCount is 15, rows 0–14 are shown; if
        // more than 20 fit, all 20 are shown. A visibleCount of 0 gives endIndex -1, and the draw
        // loops then do nothing.
        if (pendingInit) {
            if(visibleCount <= stockColumnNames.length) {
                // 设置开始索引与结束索引
                endIndex = visibleCount - 1;
            }
            else {
                endIndex = stockColumnNames.length - 1;
            }
            pendingInit = false;
        }
    }

    /**
     * 绘制指数头部名称
     **/
    private void drawIndexHeaders() {
        // Labels start topPadding below the top edge, and a divider is drawn at the bottom of each
        // row. All 16 labels are drawn whatever visibleCount is, because index mode has no scroll
        // window.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);

        Paint linePen = new Paint();
        linePen.setTextSize(fontSize);
        linePen.setColor(Color.rgb(66, 65, 66));

        float x = bounds.left + columnPadding;
        float y = bounds.top + topPadding;

        int len = indexColumnNames.length;
        for (int i = 0; i < len; i++) {
            String row = indexColumnNames[i];

            float textY = y + (lineSpacing / 2);

            // 绘制行
            DrawUtils.drawText(canvas, paint, row, (int) x, (int) textY,
                    DrawUtils.ALIGN_LEFT);

            y += rowHeight;

            // 绘制分割线
            canvas.drawLine(bounds.left, y, bounds.right,
                    y, linePen);
        }
    }

    /**
     * 绘制指数行情记录
     **/
    private void drawIndexValues() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);

        // Values are right-aligned 10 units in from the right edge. y advances by one rowHeight
        // per value, in indexColumnNames order.
        float x = bounds.right - 10;
        float y = bounds.top + topPadding;
        float textY;

        // 涨跌
        float delta = indexBuffer.pose.last - indexBuffer.header.price;

        // 涨跌幅度
        float deltaPercent = 0;
        float deltaValue = 0;
        // A zero previous close leaves the percent change at 0 instead of dividing by zero.
        if (indexBuffer.header.price != 0) {
            deltaPercent = (delta / indexBuffer.header.price * 100);
            deltaValue = (indexBuffer.pose.high - indexBuffer.pose.low) / deltaPercent;
        }

        // 根据当前价格 - 昨收判断颜色是否变红以及绿
        int clr = Color.WHITE;

        // A rising index paints red, a falling one green and an unchanged one white. This color is
        // used for the first three rows and again for open, high and low.
        if (delta > 0) {
            clr = Color.RED;
        } else if (delta < 0) {
            clr = Color.GREEN;
        }

        paint.setColor(clr);

        // 最新指数
        String text = String.format("%.2f",
                indexBuffer.pose.last);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ==================================
        // 涨跌
        // ==================================
        y += rowHeight;

        text = String.format("%.2f", delta);

        textY = lineSpacing / 2 + y + textPadding;

        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ==================================
        // 涨跌幅度
        // ===================================
        y += rowHeight;

        text = String.format("%.2f", deltaPercent);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 总成交额
        // ===================================
        y += rowHeight;

        paint.setColor(Color.CYAN);

        // Dividing by 10^8 gives the unit in the label (亿). For example, 2.5e10 is shown as
        // 250.00.
        text = String.format("%.2f", indexBuffer.pose.amount / 100000000F);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 总成交量
        // ===================================
        y += rowHeight;

        // The volume rows are divided by 100 and truncated to int, so 123456 is shown as 1234.
        text = String.format("%d", (int) (indexBuffer.pose.volume / 100F));

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 委，买，卖手数
        // ===================================
        y += rowHeight;

        paint.setColor(Color.RED);

        text = String.format("%d", (int) (indexBuffer.pose.bidVolume / 100F));

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        y += rowHeight;

        paint.setColor(Color.GREEN);

        text = String.format("%d", (int) (indexBuffer.pose.askVolume / 100F));

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ==================================
        // 委比
        // ==================================
        y += rowHeight;

        deltaPercent = 0F;

        // The bid ratio is (bid − ask) / (bid + ask) × 100, and it stays 0 when both are zero. For
        // example, bid 300 and ask 100 give 200 / 400 × 100 = 50.00, and the next row shows the
        // raw difference, 200.
        float deltaAmount = indexBuffer.pose.bidVolume + indexBuffer.pose.askVolume;
        deltaValue = indexBuffer.pose.bidVolume - indexBuffer.pose.askVolume;

        if (deltaAmount != 0F)
            deltaPercent = deltaValue / deltaAmount * 100F;

        paint.setColor(Color.RED);

        text = String.format("%.2f", deltaPercent);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ==================================
        // 委差
        // ==================================
        y += rowHeight;

        paint.setColor(Color.RED);

        text = String.format("%d", (int) deltaValue);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ==================================
        // 昨收
        // ===================================
        y += rowHeight;

        paint.setColor(Color.WHITE);

        text = String.format("%.2f", indexBuffer.header.price);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 今开
        // ===================================
        y += rowHeight;

        paint.setColor(clr);

        text = String.format("%.2f", indexBuffer.pose.open);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 最高
        // ===================================
        y += rowHeight;
        paint.setColor(clr);

        text = String.format("%.2f", indexBuffer.pose.high);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 最低
        // ===================================
        y += rowHeight;
        paint.setColor(clr);

        text = String.format("%.2f", indexBuffer.pose.low);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 上涨
        // ===================================
        y += rowHeight;

        paint.setColor(Color.RED);

        // The three counts use %d, so these fields must be integer types; String.format throws if
        // given a float for %d.
        text = String.format("%d", indexBuffer.pose.risingCount);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 平盘
        // ===================================
        y += rowHeight;

        paint.setColor(Color.WHITE);

        text = String.format("%d", indexBuffer.pose.flatCount);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        // ===================================
        // 下跌
        // ===================================
        y += rowHeight;

        paint.setColor(Color.GREEN);

        text = String.format("%d", indexBuffer.pose.fallingCount);

        textY = lineSpacing / 2 + y + textPadding;
        // 绘制行
        DrawUtils.drawText(canvas, paint, text, (int) x, (int) textY,
                DrawUtils.ALIGN_RIGHT);

        y += rowHeight;
    }

    /**
     * 绘制股票列名称
     **/
    private void drawStockNames() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);

        Paint linePen = new Paint();
        linePen.setTextSize(fontSize);
        linePen.setColor(Color.rgb(66, 65, 66));

        float x = bounds.left + columnPadding;
        float y = bounds.top + topPadding;

        // Only rows inside the window are labelled. The first drawn row always sits at topPadding,
        // so scrolling changes which labels appear, not where the rows are.
        for (int i = startIndex; i <= endIndex; i++) {
            String row = stockColumnNames[i];

            float textY = y + (lineSpacing / 2);

            // 绘制行
            DrawUtils.drawText(canvas, paint, row, (int) x, (int) textY,
                    DrawUtils.ALIGN_LEFT);

            y += rowHeight;

            // 绘制分割线
            canvas.drawLine(bounds.left, y, bounds.right,
                    y, linePen);
        }
    }

    /**
     * 填充内容
     */
    private void fillCells() {
        Paint paint = new Paint();

        // Change and percent are measured against the previous close in the header. For example,
        // a previous close of 10.00 and a last price of 10.50 give 0.50 and 5.00%.
        float preClose = stockBuffer.header.price;
        float lastPrice = stockBuffer.body.last;
        float delta = lastPrice - preClose;
        float deltaPercent = 0;
        float amplitude = 0;
        float highPrice = stockBuffer.body.high;
        float lowPrice = stockBuffer.body.low;

        if (preClose != 0) {
            deltaPercent = (delta / stockBuffer.header.price * 100);
            // (high - low) / previous close * 100. High 10.20, low 9.80 and previous 10.00 give
            // 4.00.
            amplitude = highPrice - lowPrice;
            amplitude = amplitude / stockBuffer.header.price * 100;
        }

        // Price and summary cells take the change color (red up, green down, white flat), and
        // order-book volume cells are yellow.
        int clr = Color.WHITE;

        if (delta > 0) {
            clr = Color.RED;
        } else if (delta < 0) {
            clr = Color.GREEN;
        }

        // drawCells depends on the order in which cells are written: ask 5 down to ask 1, then bid
        // 1 to bid 5, each as price then volume, and then ten summary values for rows 10–19.
        int index = 0;

        // 卖五 - 卖一
        String fmt = "%.2f";
        String text = String.format(fmt, stockBuffer.body.ask5Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        // The cast binds before the division, so the volume is truncated to int and then divided
        // by 100 using integer division; 12345 becomes 123.
        text = Integer.toString((int)stockBuffer.body.ask5Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.ask4Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.ask4Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.ask3Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.ask3Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.ask2Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.ask2Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.ask1Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.ask1Volume / 100);
        paint.setColor(Color.YELLOW);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        // 买一 - 买五
        index++;
        text = String.format(fmt, stockBuffer.body.bid1Price);
        cells[index].text = text;
        cells[index].color = clr;
        index++;

        text = Integer.toString((int)stockBuffer.body.bid1Volume);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;
        index++;

        text = String.format(fmt, stockBuffer.body.bid2Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.bid2Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.bid3Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.bid3Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.bid4Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = Integer.toString((int)stockBuffer.body.bid4Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        index++;
        text = String.format(fmt, stockBuffer.body.bid5Price);
        cells[index].text = text;
        cells[index].color = clr;

        index++;

        text = Integer.toString((int)stockBuffer.body.bid5Volume / 100);
        cells[index].text = text;
        cells[index].color = Color.YELLOW;

        // 现价
        index++;
        text = String.format(fmt, lastPrice);
        cells[index].text = text;
        cells[index].color = clr;

        // 涨跌
        index++;
        text = String.format(fmt, delta);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, deltaPercent);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, preClose);
        cells[index].text = text;
        cells[index].color = clr;

        // 振幅
        index++;
        text = String.format(fmt, amplitude);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, stockBuffer.body.open);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, stockBuffer.body.high);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, stockBuffer.body.low);
        cells[index].text = text;
        cells[index].color = clr;

        // 内盘 - 外盘
        index++;
        // The last two cells switch to %d, so the volumes are cast to long first; a float argument
        // would make String.format throw.
        fmt = "%d";
        text = String.format(fmt, (long) stockBuffer.body.outerVolume);
        cells[index].text = text;
        cells[index].color = clr;

        index++;
        text = String.format(fmt, (long) stockBuffer.body.innerVolume);
        cells[index].text = text;
        cells[index].color = clr;

    }

    /**
     * 绘制股票列记录
     **/
    private void drawCells() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);

        float y = bounds.top + topPadding;
        // leftX is rightMargin in from the right edge and rightX is the horizontal middle.
        // Order-book rows centre the price at the middle and right-align the volume at the edge.
        // Summary rows use only the edge.
        float leftX = bounds.right - rightMargin;
        float rightX = bounds.left + (bounds.right-bounds.left)/2;

        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);

        for (int i = startIndex; i <= endIndex; i++) {
            float textY = lineSpacing / 2 + y + textPadding;

            // Rows 0–9 read two cells each, i*2 and i*2+1; row 3, for example, uses cells 6 and 7.
            // Rows 10–19 read the single cell i+10, so row 12 reads cell 22, the percent change.
            if(i < 10) {
                int index = i*2;
                paint.setColor(cells[index].color);
                DrawUtils.drawText(canvas, paint, cells[index].text,
                        (int)rightX, (int)textY, DrawUtils.ALIGN_CENTER);

                index = i*2 + 1;
                paint.setColor(cells[index].color);
                DrawUtils.drawText(canvas, paint, cells[index].text,
                        (int)leftX, (int)textY, DrawUtils.ALIGN_RIGHT);
            }
            else {
                int index = i + 10;
                paint.setColor(cells[index].color);
                DrawUtils.drawText(canvas, paint, cells[index].text,
                        (int)leftX, (int)textY, DrawUtils.ALIGN_RIGHT);
            }
            y += rowHeight;
        }
    }

    /**
     * 绘制入口
     */
    public void draw() {
        // Layout is recomputed before initWindow, so the first window uses the current
        // visibleCount.
        updateLayout();
        initWindow();

        if (!QuoteSettings.getInstance().isIndexMarket()) {
            // 填充内容
            fillCells();

            // 绘制行情名称
            drawStockNames();

            // fillCells runs even before any quote has been parsed, but values are drawn only once
            // the header time is non-zero. The labels are always drawn.
            if (stockBuffer.header.time != 0) {
                drawCells();
            }
        } else {
            // 绘制头部
            drawIndexHeaders();

            if (indexBuffer.header.time != 0) {
                drawIndexValues();
            }
        }
    }

    private boolean scrolling = false;
    /**
     * The y position up to which drag distance has been used; onScroll advances it by whole rows.
     */
    private float touchBaseY = 0;

    public void onTouchDown(float x, float y) {
        // onScroll measures drag distance from this point. It advances by each whole row scrolled,
        // so each call applies only the distance not yet consumed.
        this.touchBaseY = y;
    }

    public void onScroll(float x, float y) {
        scrolling = true;

        // Scrolling is enabled only when fewer than 20 rows fit. The window keeps its size and
        // moves by whole rows.
        if(visibleCount < stockColumnNames.length) {
            Log.v("init: ", Integer.toString(startIndex) );
            Log.v("init: ", Integer.toString(endIndex));

            if (scrolling) {
                float delta = y - touchBaseY;
                // Row counts are truncated toward zero. A drag of 45 with rowHeight 20 gives 2
                // rows, advances touchBaseY by 40, and leaves 5 for the next call.
                int rows = (int) (delta / rowHeight);
                int absRows = Math.abs(rows);
                touchBaseY += rows * rowHeight;
                // A downward drag (delta ≥ 0) moves the window toward row 0, and an upward drag
                // moves it toward row 19. A move that would pass either end is skipped rather than
                // clamped. touchBaseY has already advanced by then, so the skipped distance is
                // dropped.
                if(delta >=0) {
                    if (startIndex - absRows >= 0 && endIndex > visibleCount-1) {
                        startIndex -= absRows;
                        endIndex -= absRows;
                    }
                }
                else {
                    if (endIndex + absRows < stockColumnNames.length) {
                        startIndex += absRows;
                        endIndex += absRows;
                    }
                }
                scrolling = false;
            }
        }
    }

    public void onDragEnd(float x, float y) {
    }
}
