/*
 * Holds a chart's logical size in dp, set through setSize, and the display metrics copied from an
 * Android Context when setContext or loadMetrics runs. isSmall and isNarrow both compare only the
 * width against 320. The pixel and density getters return -1 until metrics have been loaded from a
 * non-null context.
 */
package com.stock.chart;

import android.content.Context;
import android.util.DisplayMetrics;

public class ChartViewport {

    private float heightDp;
    private float widthDp;
    private Context context = null;
    private int widthPixels = -1;
    private int heightPixels = -1;
    /**
     * Density values stay at -1 until a context is loaded. loadMetrics with a null context resets
     * only the two pixel sizes, so density values read earlier are kept.
     */
    private float density = -1;
    private int densityDpi = -1;
    private float xdpi = -1;
    private float ydpi = -1;

    public enum ScreenLevel {
        mlLow, mlMedium, mlHigh
    }

    public void setSize(final float height, final float width) {
        heightDp = height;
        widthDp = width;
    }

    public boolean isSmall() {
        // Both checks use the same 320 threshold. widthDp is 0 until setSize is called, so the
        // view counts as small before then.
        return widthDp <= 320;
    }

    public boolean isNarrow() {
        return widthDp <= 320;
    }

    public float getHeightDp() {
        return heightDp;
    }

    public float getWidthDp() {
        return widthDp;
    }

    /**
     * 设置上下文，同时加载相关的值
     */
    public void setContext(final Context context) {
        this.context = context;
        loadMetrics();
    }

    /**
     * 加载分辨率参数
     */
    public void loadMetrics() {
        if (context == null) {
            widthPixels = -1;
            heightPixels = -1;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            // The DisplayMetrics built on the line above is replaced at once by the resources' own
            // instance, and its primitive fields are then copied into this object.
            metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            densityDpi = metrics.densityDpi;
            xdpi = metrics.xdpi;
            ydpi = metrics.ydpi;
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
        }
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public float getDensity() {
        return density;
    }

    public float getDensityDpi() {
        return densityDpi;
    }

    public float getXdpi() {
        return xdpi;
    }

    public float getYdpi() {
        return ydpi;
    }

    /**
     * A plain holder for one quote's price and volume fields. Because it is an inner class, each
     * instance needs an enclosing ChartViewport.
     */
    public class Quote {
        public float previousClose;
        public float open;
        public float turnover;
        public float volume;
        public float lastPrice;
        public float high;
        public float low;
    }

}
