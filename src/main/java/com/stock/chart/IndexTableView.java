/*
 * Draws a table of index rows from a SegmentBlock: column titles over a red rule, then one text
 * line per segment. Each line shows the name, last price, percent and absolute change, amount in
 * 亿, and rising|falling counts. loadData decodes the buffer in place and sets lastRow. draw calls
 * drawTitles first, which sets headerY, and then drawRows, which starts at headerY. While drawing,
 * each drawn row's vertical band is stored in cells so that rowAt can map a touch back to its
 * segment.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.b.c.stock.model.Segment;
import com.b.c.stock.model.SegmentBlock;

public class IndexTableView extends ChartView {
    private SegmentBlock indexData = new SegmentBlock();

    /**
     * Titles and widths pair by index, and x steps through columnWidths in this order in both
     * drawTitles and drawRows.
     */
    private String[] columnTitles = {"指数名称", "现价", "涨幅(%)", "涨跌", "成交额", "涨跌家数"};
    private int[]    columnWidths = {80, 65, 80, 75, 85, 85};
    /**
     * This is the baseline of the first data row. drawTitles resets it on every draw to 25 +
     * rowGap + 22, which is 57.
     */
    private float    headerY =  25f;
    private final float rowGap = 10f;
    private int      firstRow = 0;
    private int      lastRow  = 0;
    private int      titleSize  = 18;
    private float    rowHeight  = 3f;
    private float    padding         = 30f;
    private float    lineSpacing     = 4f;
    private float    columnPadding = 4f;
    private float    rightPadding    = 20f;
    private float    bottomPadding   = 20f;
    private int      selected = 0;
    private boolean dirty = false;
    /**
     * There is one slot per segment index. For a drawn row, amount is its top y, change is its
     * bottom y, ratio is the x of the last column, and rank is the segment id.
     */
    private FlowPercent[] cells;

    public IndexTableView() {
        cells = new FlowPercent[SegmentBlock.length];
        for (int i=0; i<cells.length; i++){
            cells[i] = new FlowPercent();
        }
    }

    private void setSmallText() {
        titleSize  = 12;

        // rowHeight becomes the measured height of one CJK character at the new size plus
        // lineSpacing.
        rowHeight = measureText("赢", titleSize).height + lineSpacing;
    }

    private void setLargeText() {
        titleSize  = 20;

        rowHeight = measureText("赢", titleSize).height + lineSpacing;
    }

    /**
     * Fills a dark gray full-width band from headerY down to one rowHeight below the top of
     * bounds.
     */
    private void drawHeaderLine(float headerY) {
        Paint paint = new Paint();
        paint.setColor(Color.rgb(66,65,66));

        RectF rect = new RectF();
        rect.left   = bounds.left;
        rect.right  = bounds.right;
        rect.top    = headerY;
        rect.bottom = bounds.top + rowHeight;
        //画表头背景
        canvas.drawRect(rect, paint);
    }

    private void drawTitles() {
        Paint      paint            = new Paint();
        paint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
        paint.setTextSize(16f);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // Titles start 10 pixels in from the left at a fixed baseline of 25, and x advances by
        // each column's width.
        float x = bounds.left + 10f;
        int columnIndex = 0;
        for (String text : columnTitles){
            canvas.drawText(text, x, 25f, paint);

            int width = columnWidths[columnIndex];
            x += (float)width;
            columnIndex++;
        }

        // The red rule sits rowGap below the title baseline, and rows begin 22 pixels under it.
        headerY = 25f + rowGap;
        paint.setColor(Color.RED);
        canvas.drawLine(bounds.left, headerY, bounds.right, headerY, paint);

        headerY += 22;
    }

    private void drawRows() {
        float x = bounds.left + 10f;
        float y = headerY;

        Paint      paint            = new Paint();
        Typeface tf = Typeface.create("宋体", Typeface.BOLD);
        paint.setAntiAlias(true);
        paint.setTypeface(tf);
        paint.setTextSize(16f);
        int index = 0;
        // Every band is reset to NaN first, so a skipped row or one past lastRow can never match
        // in rowAt, because any comparison with NaN is false.
        for (int j = 0; j < cells.length; j++) {
            cells[j].amount = Float.NaN;
            cells[j].change = Float.NaN;
        }
        // The range firstRow..lastRow is inclusive. lastRow is clamped in loadData to fit both
        // segments and cells.
        for (int i = firstRow; i <= lastRow; i++) {
            Segment seg = indexData.segments[i];
            // A skipped row does not advance y, so the rows after it move up.
            if (seg.last != 0) {//判断现价，为零时不显示行数据
                float txtX = x;

                paint.setColor(Color.WHITE);
                // The name is cut to its first five characters, so every name must be at least
                // that long.
                canvas.drawText(seg.name.substring(0,5), txtX, y, paint);
                // index walks columnWidths across one row and is reset to 0 after each drawn row.
                txtX = txtX + (float)columnWidths[index++];
                //设置现价的字体颜色
                if (seg.last > seg.prevClose) {
                    paint.setColor(Color.RED);
                } else if (seg.last < seg.prevClose) {
                    paint.setColor(Color.GREEN);
                } else {
                    paint.setColor(Color.WHITE);
                }

                String strPrice = String.format("%.2f", seg.last);
                canvas.drawText(strPrice, txtX, y, paint);
                txtX = txtX + (float)columnWidths[index++];

                // Example: last 3050 and prevClose 3000 give a change of 50.00 and a percent of
                // 1.67. A zero prevClose leaves the percent at 0.
                float change = seg.last - seg.prevClose;
                float percent = 0;
                if (seg.prevClose != 0) {
                    percent = change/seg.prevClose*100;
                }
                String strChangep = String.format(" %.2f", percent);
                canvas.drawText(strChangep, txtX, y, paint);
                txtX = txtX + (float)columnWidths[index++];

                String strChange = String.format("%.2f", change);

                canvas.drawText(strChange, txtX, y, paint);
                txtX = txtX + (float)columnWidths[index++];

                paint.setColor(Color.YELLOW);
                // Amount is shown in units of 10^8, so 250000000 is drawn as 2.50亿.
                float value = seg.amount/100000000f;
                String strVol = String.format("%.2f亿", value);

                canvas.drawText(strVol, txtX, y, paint);
                txtX = txtX + (float)columnWidths[index++];

                float flagTotal = 0f;
                float percentFlag = 0f;
                flagTotal = seg.risingCount + seg.flatCount + seg.fallingCount;
                if (flagTotal != 0) {
                    percentFlag = 100*(float)seg.risingCount/flagTotal;
                }
                // Drawn as rising count, a bar, then falling count, for example 12|5.
                String flagStr = Integer.toString(seg.risingCount) + "|" + Integer.toString(seg.fallingCount);

                canvas.drawText(flagStr, txtX, y, paint);
                // Hit data is stored under the segment index i, which matches the index rowAt
                // later returns.
                cells[i].ratio  = txtX;

                // The row's band runs from its baseline y down to 35 pixels lower, which is also
                // where the next row's baseline lands.
                cells[i].amount = y;
                index = 0;
                y = y + 35f;
                cells[i].change = y;
                cells[i].rank   = seg.id;
            }
        }
    }


    public Segment rowAt(float x, float y){
        // The touch y is shifted up by 39 before the bands are checked. The first band containing
        // it wins, and null means no drawn row was hit.
        float offset = y - 27 - 12;
        for (int i = 0; i<cells.length; i++) {
            if (offset >= cells[i].amount && offset <= cells[i].change) {//点击位置y在一行范围内时返回点击的行
                return indexData.segments[i];
            }
        }

        return null;
    }

    public void draw() {
        drawTitles();
        drawRows();
    }

    /**
     * lastRow is updated only when the decode returns normally. Any exception is logged and the
     * earlier lastRow is kept.
     */
    public synchronized void loadData(byte[] data){
        if (data == null || data.length <= 0) return;

        try {
            SegmentBlock.readFrom(indexData, data, 0);
            // The clamp keeps drawRows within the lengths of both segments and cells.
            lastRow = Math.min(indexData.segments.length, cells.length) - 1;
        } catch (Exception ex) {
            Log.v("ImportantIndexEntity error message:", ex.getMessage());
        }
    }
};
