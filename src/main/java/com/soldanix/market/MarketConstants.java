/*
 * Tab labels and matching keys for the time-share and K-line pages. K_LINE_TABS, PERIOD_KEYS and
 * ACTIVITY_CLASSES each have six entries in the same day, week, month, 5, 30 and 60 minute order.
 */
package com.soldanix.market;

/**
 * 这个类主要配置k线，以及分时的一些描述
 */
public class MarketConstants {

	public static final String[] TIME_TABS = new String[] {"分时","盘口", "明细", "资金","成本" };
	
	public static final String[] K_LINE_TABS = new String[] {"日K","周K", "月K", "5分", "30分", "60分" };
	
	public static final String[] PAGE_KEYS = new String[] {"min", "quote", "detail","money" };
	
	public static final String[] PERIOD_KEYS = new String[] {"day", "week", "month", "min5", "min30", "min60" };
	
	public static final Class[] ACTIVITY_CLASSES = new Class[] {
		QM_HisDayActivity.class,
		QM_HisWeekActivity.class,
		QM_HisMonthActivity.class,
		QM_HisMin5Activity.class,
		QM_HisMin30Activity.class,
		QM_HisMin60Activity.class,
	}; 

}
