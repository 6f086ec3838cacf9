/*
 * Reads display metrics from an Android Context and keeps the pixel width and height plus a
 * density bucket derived from densityDpi. Nothing is read until refresh runs, so before that the
 * width and height are 0 and the bucket is unknow. Calling refresh without a context sets metrics
 * to null and leaves width, height and the bucket as they were.
 */
package com.stock.chart;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {
    public enum DensityBucket{ unknow, ldpi, mdpi, hdpi, xhdpi }
    public enum ScreenSize{ unknow, small, normal, large, xlarge }

    private DensityBucket densityBucket = DensityBucket.unknow;
    private ScreenSize screenSize   = ScreenSize.unknow;
    private DisplayMetrics metrics      = new DisplayMetrics();
    private Context context             = null;
    private float   height;
    private float   width;

    /**
     * This is an inner, non-static class, so each instance needs an enclosing ScreenInfo.
     */
    public class ScreenSample {
        public float timeValue;
        public float dateValue;
        public float priceValue;
        public float volumeValue;
        public float turnover;
        public float changeRate;
        public float changeValue;
    }

    public ScreenInfo(Context context) {
        this.context = context;
        this.height = 0f;
        this.width  = 0f;
    }

    public DensityBucket getDensityBucket   () { return densityBucket; }
    public ScreenSize    getScreenSize      () { return this.screenSize; }


    public void refresh() {

        if (context != null) {
            if (metrics == null) {
                metrics = new DisplayMetrics();
            }

            // metrics ends up as the instance returned by the context's resources.
            metrics = context.getResources().getDisplayMetrics();
            width = (float)metrics.widthPixels;
            height = (float)metrics.heightPixels;

            // The standard Android dpi values 120, 160, 240 and 320 map to ldpi, mdpi, hdpi and
            // xhdpi. Any other value, such as 480, gives unknow.
            switch (metrics.densityDpi) {
                case 240:
                    this.densityBucket = DensityBucket.hdpi;
                    break;

                case 320:
                    this.densityBucket = DensityBucket.xhdpi;
                    break;

                case 160:
                    this.densityBucket = DensityBucket.mdpi;
                    break;

                case 120:
                    this.densityBucket = DensityBucket.ldpi;
                    break;

                default:
                    this.densityBucket = DensityBucket.unknow;
            }
        } else {
            metrics = null;
        }
    }

    public float getWidth(){ return this.width;}
    public float getHeight(){ return this.height;}

    public void setContext(Context value) { context = value; }
    /**
     * Divides the pixel diagonal by density times densityDpi, or returns -1 without a context. For
     * example, 1080x1920 at 480 dpi with density 3.0 gives about 2203 / 1440, roughly 1.53.
     */
    private float computeDiagonalInches() {
        if (context == null) return -1f;

        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getResources().getDisplayMetrics();

        double diag = Math.sqrt(Math.pow(metrics.widthPixels, 2) +
                Math.pow(metrics.heightPixels,2));
        float pixels_per_inch = metrics.densityDpi;
        float density_adjust = metrics.density;
        double width_inches = diag / (density_adjust * pixels_per_inch);

        return (float) width_inches;
    }
}
