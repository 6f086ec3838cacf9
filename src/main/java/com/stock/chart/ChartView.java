/*
 * Base for chart widgets: it holds the canvas to draw on, the bounds rectangle that subclasses
 * draw inside, a ChartViewport and an optional Android Context. resize resets bounds to start at
 * the origin and passes the size on to the viewport. setContext passes a non-null Context to the
 * viewport as well.
 */
package com.stock.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.soldanix.common.graphics.DrawUtils;
import com.soldanix.common.graphics.TextMetrics;

public class ChartView {
    protected Canvas     canvas = new Canvas();
    protected RectF      bounds = new RectF();
    protected ChartViewport viewport = new ChartViewport();
    protected Context    context = null;

    public  ChartView () { }

    public ChartView (Canvas canvas, RectF bounds) {
        this.canvas = canvas;
        this.bounds = bounds;
    }

    public void setBounds(RectF value){
        this.bounds = value;
    }

    public void setCanvas(Canvas value){
        this.canvas = value;
    }

    /**
     * Height comes before width, and both go to the viewport in that same order.
     */
    public void resize(int h, int w) {
        bounds.left   = 0;
        bounds.right  = w;
        bounds.bottom = h;
        bounds.top    = 0;

        viewport.setSize(h, w);
    }

    /**
     * The comparisons are strict, so a point lying exactly on an edge counts as outside.
     */
    public boolean contains(float x, float y){
        return x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom;
    }

    /**
     * Each call makes a new Paint set to the requested size, so no shared paint is changed.
     */
    public TextMetrics measureText(String text, int size) {
        Paint   paint = new Paint();
        paint.setTextSize(size);
        return DrawUtils.measureText(paint, text);
    }

    public ChartViewport getViewport(){ return viewport; }

    public void setContext(Context value) {
        if (value != null) {
            this.context = value;
            viewport.setContext(value);
        }
    }
}
