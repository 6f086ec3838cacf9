/*
 * Draws a ranking table from a QuoteBlock: a header row, then one row for each tick in the block
 * chosen by sortIndex, skipping ticks whose bid is zero. draw resizes fonts and column widths for
 * the viewport width, then draws the header, which sets headerY, then the rows. Each row records
 * its vertical span in rowHitBoxes. findRowAt matches a touch against those spans, and the matched
 * record's time becomes selectedCode, which the next draw highlights. updateData refills
 * rankingData from a byte payload.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.b.c.stock.model.QuoteBlock;
import com.b.c.stock.model.SecurityBlock;
import com.b.c.stock.model.TickRecord;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

public class RankingListView extends ChartView {
    private QuoteBlock rankingData;

    // 表头文本
    private String[] headerTitles = new String[]{
            "股票代码",
            "股票名称",
            "现价",
            "-"
    };

    // 表格宽度
    private int[] columnWidths = new int[]{
            120, 120, 100, 100
    };

    /**
     * drawHeader sets this to the divider's y plus its 2-unit stroke. drawRows starts below it, so
     * the header must be drawn before the rows.
     */
    private float headerY = 25;
    private final float rowPadding = 10;

    // 标题字体
    private float headerTextSize = 20;
    /**
     * Picks which of rankingData.blocks is listed, and also the scale used for the last column.
     */
    private int sortIndex = 0;
    // 行
    private int textSize = 16;
    /**
     * The time field of the highlighted record; it stays -1 until a row is tapped.
     */
    private int selectedCode = -1;

    // 行命中
    private FlowPercent[] rowHitBoxes;
    /**
     * The number of rows in the last drawRows call; findRowAt searches only this many boxes.
     */
    private int rowCount = 0;

    public RankingListView() {
        rankingData = new QuoteBlock();

        int cellsLen = SecurityBlock.entryCount;
        // One hit box per block entry. ratio holds the row's end x, amount its top y, change its
        // bottom y, and rank the record's time.
        rowHitBoxes = new FlowPercent[cellsLen];

        for (int i = 0; i < cellsLen; i++) {
            rowHitBoxes[i] = new FlowPercent();
        }
    }

    private void adjustForScreen() {
        // At a width of 320 or less, fonts and column widths shrink; wider views get the full sizes back.
        if (viewport.getWidthDp() <= 320) {
            headerTextSize = 15;
            textSize = 15;

            columnWidths[0] = 80;
            columnWidths[1] = 80;
            columnWidths[2] = 60;
            columnWidths[3] = 60;
        } else {
            headerTextSize = 22;
            textSize = 22;

            columnWidths[0] = 120;
            columnWidths[1] = 120;
            columnWidths[2] = 100;
            columnWidths[3] = 100;
        }
    }

    private void drawHeader() {
        Paint paint = new Paint();
        paint.setTextSize(headerTextSize);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // 文本尺寸
        TextMetrics tm = DrawUtils.measureText(paint, "赢");

        // 左上角
        float x = bounds.left + 10;
        // The baseline is 15 units plus one glyph height below the canvas top, not below
        // bounds.top.
        float y = 15 + tm.height;

        // 起始点
        int i = 0;
        for (String title : headerTitles) {
            canvas.drawText(title, x, y, paint);
            // Each title moves x by its column's width, so headerTitles and columnWidths must both
            // have four entries.
            x += columnWidths[i];
            i++;
        }

        headerY = y + rowPadding;

        // 画分隔线
        Paint linePen = new Paint();
        linePen.setColor(Color.RED);
        linePen.setStrokeWidth(2);
        canvas.drawLine(bounds.left, headerY, bounds.right,
                headerY, linePen);
        headerY += 2;
    }

    public void setSortIndex(int order) {
        this.sortIndex = order;
    }

    public void setLastHeader(String title) {
        headerTitles[3] = title;
    }

    private void drawRows() {
        float x = bounds.left + 10;

        // 记录画笔
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // 计算字体高度
        TextMetrics tm = DrawUtils.measureText(paint, "中");
        // 保存开始位置
        float y = headerY + rowPadding + tm.height;
        int index = 0;

        // 选中时背景色
        Paint bkgPaint = new Paint();
        bkgPaint.setColor(Color.GRAY);
        bkgPaint.setStyle(Paint.Style.FILL);
        bkgPaint.setAlpha(120);

        // 循环绘制记录
        for (TickRecord recored : rankingData.blocks[sortIndex].ticks) {
            // Skipped ticks get no hit box, so box i belongs to the i-th drawn row, not to the
            // i-th tick.
            if (recored.bid == 0)
                continue;

            // 绘制选中背景
            if (selectedCode == recored.time) {
                canvas.drawRect(bounds.left, y - (tm.height + 10), bounds.right,
                        y + 10, bkgPaint);
            }

            // 先绘制股票代码
            paint.setColor(Color.WHITE);
            // The time field is shown as its last six digits, zero-padded, so 1600519 is shown as
            // 600519.
            String text = String.format("%06d", recored.time % 1000000);
            canvas.drawText(text, x, y, paint);
            x += columnWidths[0];

            // 再绘制股票名称这些.
            if (recored.bid > recored.price) {
                paint.setColor(Color.RED);
            } else if (recored.bid < recored.price) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(Color.WHITE);
            }

            text = recored.code.trim();
            canvas.drawText(text, x, y, paint);
            x += columnWidths[1];

            // 现价
            text = String.format("%.2f", recored.bid);
            canvas.drawText(text, x, y, paint);
            x += columnWidths[2];

            paint.setColor(Color.YELLOW);

            // Sort index 4 divides the last value by 10000, so 2500000 is shown as 250.00. Every
            // other index prints the value as is.
            switch (sortIndex) {
                case 4:
                    text = String.format("%.2f", recored.ask / 10000);
                    canvas.drawText(text, x, y, paint);
                    break;
                default:
                    text = String.format("%.2f", recored.ask);
                    canvas.drawText(text, x, y, paint);
                    break;
            }
            x += columnWidths[3];

            // 画分割线
            Paint linePen = new Paint();
            linePen.setColor(Color.rgb(18, 18, 18));
            canvas.drawLine(bounds.left, y + rowPadding, bounds.right,
                    y + rowPadding, linePen);

            // 保存最后的位置
            rowHitBoxes[index].ratio = x;
            // The hit box runs from 10 units above the text top to 10 below the baseline, the same
            // span as the highlight rectangle.
            rowHitBoxes[index].amount = y - 10 - tm.height;
            rowHitBoxes[index].change = y + 10;
            rowHitBoxes[index].rank = recored.time;

            // The row pitch is the glyph height plus 20.
            y += 20 + tm.height;
            index++;
            x = bounds.left + 10;
        }
        rowCount = index;

    }

    public void onTouchDown(float x, float y) {
        TickRecord record = findRowAt(x, y);

        if (record != null) {
            // A tap outside every row keeps the previous selection.
            selectedCode = record.time;
        }
    }

    public TickRecord findRowAt(float x, float y) {
        y -= 77;
        for (int i = 0; i < rowCount; i++) {
            // After the fixed offset is removed, the first box whose vertical span contains y
            // decides the result; x is not checked. The record is then looked up by its time among
            // the non-zero-bid ticks, so if the data changes between draw and tap the result can
            // be null.
            if (y >= rowHitBoxes[i].amount && y <= rowHitBoxes[i].change) {
                for (TickRecord tick : rankingData.blocks[sortIndex].ticks) {
                    if (tick.bid != 0 && tick.time == rowHitBoxes[i].rank) {
                        return tick;
                    }
                }
                return null;
            }
        }

        return null;
    }

    public void draw() {
        // 根据不同的屏幕进行调整一些参数
        adjustForScreen();

        // 绘制头部
        drawHeader();

        // 绘制行
        drawRows();
    }

    public synchronized void updateData(byte[] data) {
        if (data == null || data.length <= 0)
            return;

        try {
            // Parses into the same block from offset 0. A packet shorter than the whole block is
            // ignored, as QuoteBlock.parse checks the size before reading.
            rankingData.parse(rankingData, data, 0);
        } catch (Exception e) {
            // The exception is logged and not rethrown.
            Log.v("RankingListData error message:", e.getMessage());
        }
    }
}
