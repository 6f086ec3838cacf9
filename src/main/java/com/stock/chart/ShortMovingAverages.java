/*
 * Keeps its own copy of a price series together with its 5, 10 and 30 point simple moving
 * averages, all recomputed whenever setPrices is called. getAverage returns the stored array for
 * one of those periods, or null for any other period or when the series is shorter than it.
 */
package com.stock.chart;

public class ShortMovingAverages {
    private float[] prices;
    private float[] avg5;
    private float[] avg10;
    private float[] avg30;

    private int     count = 0;

    public ShortMovingAverages() {
    }

    public void setPrices(float[] price) {
        count = price.length;
        if (count > 0) {
            prices = new float[count];
            System.arraycopy(price, 0, prices, 0, count);
            recalculate();
        } else {
            // prices becomes null here, but a count of 0 makes every computeAverage return before
            // reading it.
            prices = null;
            recalculate();
        }
    }

    public void recalculate() {
        avg5   = computeAverage(5);
        avg10  = computeAverage(10);
        avg30  = computeAverage(30);
    }

    /**
     * Sums the first day prices into index day-1, then slides the window one step at a time and
     * divides from day-1 onward. Earlier indices keep the raw price. For prices 1..6 with day 5,
     * index 4 is 15/5 = 3 and index 5 is (15+6-1)/5 = 4.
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
            default  : break;
        }
        return ret;
    }
}
