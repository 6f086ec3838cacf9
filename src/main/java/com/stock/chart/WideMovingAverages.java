/*
 * Keeps its own copy of a price series together with its 5, 10, 30, 60 and 120 point simple moving
 * averages, all recomputed whenever setPrices is called. getAverage returns one stored array, or
 * null for other periods or when the series is shorter than the period.
 */
package com.stock.chart;

public class WideMovingAverages {
    private float[] prices;
    private float[] avg5;
    private float[] avg10;
    private float[] avg30;
    private float[] avg60;
    private float[] avg120;

    private int[]   periods = { 5, 10, 30, 60, 120 };
    private int     count = 0;

    public WideMovingAverages() {
    }

    public void setPrices(float[] price) {
        count = price.length;
        if (count > 0) {
            prices = new float[count];
            System.arraycopy(price, 0, prices, 0, count);
            recalculate();
        } else {
            // An empty series leaves count at 0, so all five averages become null.
            prices = new float[0];
            recalculate();
        }
    }

    public void recalculate() {
        avg5   = computeAverage(5);
        avg10  = computeAverage(10);
        avg30  = computeAverage(30);
        avg60  = computeAverage(60);
        avg120 = computeAverage(120);
    }

    /**
     * The result has count entries. From index day-1 onward each entry is the mean of the last day
     * prices, built from a running sum, and earlier indices keep their raw price. For prices 2, 4,
     * 6 with day 2, the result is 2, 3, 5.
     */
    private float[] computeAverage(int day) {
        if (day > count) return null;

        float[] temPrice = new float[count];
        System.arraycopy(prices, 0, temPrice, 0, count);
        temPrice[day - 1] = 0;

        for (int i=0; i<=day-1; i++) {
            temPrice[day-1] += prices[i];
        }

        for (int i=day; i<count; i++) {
            temPrice[i] = (temPrice[i-1] + (prices[i] - prices[i-day]));
        }

        for (int i=day-1; i<count; i++) {
            temPrice[i] = temPrice[i]/day;
        }

        return temPrice;
    }

    public float[] getAverage(int day) {
        float[] ret = null;
        switch (day) {
            case 5   : ret = avg5;
                break;
            case 10  : ret = avg10;
                break;
            case 30  : ret = avg30;
                break;
            case 60  : ret = avg60;
                break;
            case 120 : ret = avg120;
                break;
            default  : break;
        }
        return ret;
    }
}
