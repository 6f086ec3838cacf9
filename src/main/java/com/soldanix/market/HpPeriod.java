/*
 * Chart period choices: none, day, week, month, and four minute intervals.
 */
package com.soldanix.market;

public enum HpPeriod {
    hpNone, hpDay, hpWeek, hpMonth, hp5Min, hp15Min, hp30Min, hp60Min
}
