/*
 * Draws a scrolling text table of time, price and volume under a header, for one of two data
 * shapes chosen by QuoteSettings.isIndexMarket(). One shape is minute data (a header, a Pose and a
 * MinuteBlock); the other is a history record table. loadData decodes into the matching holder and
 * sets totalCount. draw picks a text size, computes how many rows fit, fixes the window on the
 * first draw that has data, and then draws. setTouchStart and onScroll shift startIndex and
 * endIndex by whole rows. The mode is read again on each call, so it must not change between
 * loading and drawing.
 */
package com.stock.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.b.c.stock.IndicatorSet;
import com.b.c.stock.QuoteSettings;
import com.b.c.stock.model.MinuteBlock;
import com.b.c.stock.model.PointTable;
import com.b.c.stock.model.Pose;
import com.b.c.stock.model.QuoteSnapshot;
import com.b.c.stock.model.SectionPair;
import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TimeUtils;

public class TimeSeriesChart extends ChartView {
    private SectionPair     historyData = new SectionPair();
    private IndicatorSet minuteData = new IndicatorSet();

    /**
     * History rows draw entries startIndex..endIndex inclusive. Minute rows use startIndex only,
     * as the number of rows to skip counting back from the latest minute.
     */
    private int startIndex = 0;
    private int endIndex   = 0;

    private int     headerTextSize = 18;
    private int     rowTextSize     = 18;
    private float   rowHeight   = 3.0f;
    private float   maxRowHeight = 30.0f;
    private float   headerHeight = 0.0f;
    private float   padding     = 4.0f;
    private float   gap         = 4.0f;
    private float   columnOffset = 20f;
    private float   rightMargin = 20f;
    private int     visibleCount = 0;
    /**
     * The window is set only once, so later loads with a different totalCount do not reset it.
     */
    private boolean firstDraw   = true;
    private int     totalCount  = 0;
    private float   touchOffset     = 0f;
    private boolean scrolling       = false;

    public TimeSeriesChart(){
    }

    public synchronized void loadData(byte[] data){
        if (data == null || data.length <= 0) return;

        // In index mode the buffer holds the header, then a Pose, then the minute table, each
        // starting right after the one before.
        if (QuoteSettings.getInstance().isIndexMarket()){
            try{
                QuoteSnapshot.parse(minuteData.header, data);
                Pose.readFrom(minuteData.pose, data, QuoteSnapshot.recordSize());
                MinuteBlock.parseEntries(minuteData.minutes, data, QuoteSnapshot.recordSize() + Pose.sizeInBytes());

                // The Pose quote fields are copied into body, and body.time becomes the starting
                // minute for drawMinuteRows.
                minuteData.body.time = minuteData.pose.id;
                minuteData.body.last = minuteData.pose.last;
                minuteData.body.high = minuteData.pose.high;
                minuteData.body.low = minuteData.pose.low;
                minuteData.body.open = minuteData.pose.open;
                minuteData.body.volume = minuteData.pose.volume;
                minuteData.body.amount = minuteData.pose.amount;

                // This is the fixed slot count, not the number of minutes actually filled.
                totalCount = MinuteBlock.MINUTE_COUNT;
            } catch (Exception ex) {
                Log.v("Minute data error: %s", ex.getMessage());
            }
        } else {
            int offset = 0;
            try {
                QuoteSnapshot.parse(historyData.header, data);
                offset = QuoteSnapshot.recordSize() + offset;
                PointTable.readFrom(historyData.table, data, offset);
                // The float is truncated to int before setCount, so 120.0 becomes 120.
                historyData.table.setCount((int)historyData.header.price);//total records

                totalCount = historyData.table.count;
            } catch (Exception ex) {
                Log.v("History data error: %s", ex.getMessage());
            }
        }
    }

    private void setSmallText() {
        headerTextSize = 12;
        rowTextSize    = 12;
        // Both text sizes change together, and rowHeight is the height of one character plus
        // padding.
        rowHeight = this.measureText("赢", headerTextSize).height + padding;
    }

    private void setLargeText() {
        headerTextSize = 20;
        rowTextSize    = 20;
        rowHeight = this.measureText("赢", headerTextSize).height + padding;
    }

    private void drawHeader(){
        Paint      paint            = new Paint();

        paint.setTextSize(headerTextSize);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);


        float x = bounds.left + 10f;
        float y = bounds.top + 5f;
        // Because this is set during drawing, draw computes visibleCount with the value from the
        // previous draw, which is 0 the first time.
        headerHeight = (float)this.measureText("赢", headerTextSize).height + 10;//设置表头高度10
        float actualWidth = bounds.width();
        // The price column starts 15 pixels left of half the width, measured without adding
        // bounds.left.
        float priceX = actualWidth/2 - 15f;

        DrawUtils.drawText(canvas, paint, "时间", (int)x, (int)y, DrawUtils.ALIGN_LEFT);
        DrawUtils.drawText(canvas, paint, "价格", (int)priceX, (int)y, DrawUtils.ALIGN_LEFT);
        // The volume label is right-aligned 10 pixels in from the right edge, and its unit text
        // depends on the mode.
        if (QuoteSettings.getInstance().isIndexMarket()) {
            DrawUtils.drawText(canvas, paint, "成交量(万手)", (int) (bounds.right - 10f), (int) y, DrawUtils.ALIGN_RIGHT);
        } else {
            DrawUtils.drawText(canvas, paint, "成交量(手)", (int) (bounds.right - 10f), (int) y, DrawUtils.ALIGN_RIGHT);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(bounds.left, bounds.top + headerHeight, bounds.right, bounds.top + headerHeight, paint);
    }

    private void drawHistoryRows() {
        if (historyData.table.count == 0) return;

        Paint      paint            = new Paint();
        Paint      paint_row_bg     = new Paint();

        paint.setTextSize(rowTextSize);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        paint_row_bg.setTextSize(headerTextSize);
        paint_row_bg.setColor(Color.rgb(66,65,66));

        float x = bounds.left + 10;//时间开始的定位线
        float y = bounds.top + headerHeight;//添加表头线的偏移量
        float actualWidth = bounds.width();
        float priceX = actualWidth/2 - 15f;
        float valueX = bounds.right-rightMargin;
        //时间和价格字体居中显示处理
        y = y + padding/2;

        // The window must lie within the table's entries, which updateRange and onScroll keep
        // below totalCount.
        for (int i = startIndex; i <= endIndex; i++) {
            // The last six digits are read as hhmmss, so an index of 12143005 gives 14:30:05.
            int time = historyData.table.entries[i].index % 1000000;
            int h = (int)Math.floor(time / 10000);
            int m = (int)Math.floor((time % 10000)/100);
            int s = (time % 100);
            String timeStr = String.format("%02d:%02d:%02d", h, m, s);

            paint.setColor(Color.WHITE);
            DrawUtils.drawText(canvas, paint, timeStr, (int)x, (int)y, DrawUtils.ALIGN_LEFT);

            String priceStr = String.format("%.2f", historyData.table.entries[i].x);
            paint.setColor(Color.CYAN);
            DrawUtils.drawText(canvas, paint, priceStr, (int)priceX, (int)y, DrawUtils.ALIGN_LEFT);

            String volumeStr = String.format("%d", (int)historyData.table.entries[i].y);
            paint.setColor(Color.YELLOW);
            DrawUtils.drawText(canvas, paint, volumeStr, (int)valueX, (int)y, DrawUtils.ALIGN_RIGHT);
            // Each row moves down by rowHeight plus half the padding, and a gray separator is then
            // drawn at the new y.
            y += rowHeight + padding/2;//每行数据高度添加一个offset
            canvas.drawLine(bounds.left, y, bounds.right, y, paint_row_bg);
        }
    }

    private void drawMinuteRows() {
        Paint      paint            = new Paint();

        paint.setTextSize(rowTextSize);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        float x = bounds.left + 10;//时间开始的定位线
        // Minute rows begin at a fixed 50 pixels below the top, regardless of headerHeight, and
        // step by 30 pixels per row.
        float y = bounds.top + 20;//添加表头线的偏移量
        float actualWidth = bounds.width();
        float priceX = actualWidth/2 - 15f;
        float valueX = bounds.right - 75f;

        y += 30f;
        // A negative slot means no valid minute, in which case no rows are drawn.
        int curTime = TimeUtils.toMinuteIndex(minuteData.body.time);
        if (curTime >= 0) {
            int time = -1;
            int save_time = -1;
            int row = 0;
            // Slots are walked backwards from the current minute to slot 0, stopping once y passes
            // the bottom of bounds.
            while(curTime >= 0 && y <= bounds.bottom) {
                time = TimeUtils.toMinuteTime(curTime);
                // Because && short-circuits, row counts only slots whose clock time differs from
                // the slot before. The first startIndex of those rows are skipped.
                if (time != save_time && row++ >= startIndex) {
                    // Here time is hhmm, so 1345 is drawn as 13:45.
                    int h = (int)Math.floor(time / 100);
                    int m = (int)Math.floor((time % 100));
                    String timeStr = String.format("%02d:%02d", h, m);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(timeStr, x, y, paint);

                    String priceStr = String.format("%.2f", minuteData.minutes.entries[curTime].price);
                    paint.setColor(Color.CYAN);
                    canvas.drawText(priceStr, priceX, y, paint);

                    float value = 0;
                    // Entry volumes are treated as running totals, so each row shows the rise
                    // since the previous slot, while slot 0 shows its own value. The result is
                    // then divided by 1000000 and truncated, so a rise of 2500000 shows as 2.
                    if (curTime != 0) {
                        value = minuteData.minutes.entries[curTime].volume - minuteData.minutes.entries[curTime-1].volume;
                    } else {
                        value = minuteData.minutes.entries[curTime].volume;
                    }
                    value = value/1000000;
                    String volumeStr = String.format("%d", (int)value);
                    paint.setColor(Color.YELLOW);

                    canvas.drawText(volumeStr, valueX, y, paint);

                    y += 30f;
                }

                save_time = time;
                curTime--;
            }
        }
    }

    private void updateRange() {
        // endIndex becomes visibleCount - 1, or totalCount - 1 when fewer records exist, and
        // startIndex stays 0. For example, visibleCount 15 with totalCount 120 gives 14, and
        // totalCount 8 gives 7.
        if (firstDraw == true && totalCount != 0) {
            if (visibleCount > totalCount) {
                endIndex = totalCount - 1;
            } else {
                endIndex = visibleCount - 1;
            }

            firstDraw = false;
        }
    }

    public void draw() {
        // Text size, and with it rowHeight, is recomputed on every draw from whether the viewport
        // is narrow.
        if (getViewport().isNarrow()) {
            setSmallText();
        } else {
            setLargeText();
        }

        // For example, a height of 600, a headerHeight of 30 and a rowHeight of 28 give
        // (600-30)/28, truncated to 20 rows.
        visibleCount = (int)((getViewport().getHeightDp() - headerHeight)/rowHeight);

        updateRange();

        drawHeader();
        if (QuoteSettings.getInstance().isIndexMarket()) {
            drawMinuteRows();
        } else {
            drawHistoryRows();
        }
    }

    public void setTouchStart(float x, float y) {
        // The touch y becomes the reference from which onScroll measures drag distance.
        touchOffset = y;
    }

    public void onScroll(float x, float y) {
        scrolling = true;

        // Scrolling happens only when there are more rows than fit on screen.
        if (visibleCount < totalCount) {
            Log.v("init: ", Integer.toString(startIndex));
            Log.v("init: ", Integer.toString(endIndex));

            if (scrolling) {
                float curOffset = y - touchOffset;
                // The drag is converted to whole rows and truncated, so a 70 pixel drag with a
                // rowHeight of 28 moves 2 rows.
                int lineCount = Math.abs((int) (curOffset / rowHeight));

                // Dragging down moves the window toward earlier rows, but only while startIndex
                // stays at or above 0 and the window is past the first screenful. touchOffset
                // advances only by the rows used, so leftover pixels carry over to the next event.
                if (curOffset >= 0) {
                    if ((startIndex - lineCount >= 0) && (endIndex > visibleCount - 1)) {
                        startIndex -= lineCount;
                        endIndex -= lineCount;
                        touchOffset += lineCount * rowHeight;
                    }
                } else {
                    // Dragging up moves both ends toward later rows while endIndex stays below
                    // totalCount, so the window keeps its size.
                    if (endIndex + lineCount < totalCount) {
                        startIndex += lineCount;
                        endIndex += lineCount;
                        touchOffset -= lineCount * rowHeight;
                    }
                }

                scrolling = false;
            }
        }
    }
};
