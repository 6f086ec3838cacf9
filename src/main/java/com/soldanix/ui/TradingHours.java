package com.soldanix.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Works out the time until trading next opens, skipping weekends and a fixed list of holidays.
 */
public class TradingHours {
	
	private Calendar [] holidays ;
	
	public TradingHours () {
		initHolidays();
	}
	
	/**
	 * GregorianCalendar months start at 0, hence the "- 1". Only weekends and the dates listed
	 * here count as non-trading days.
	 */
	private void initHolidays () {
		//初始化节假日
		holidays = new Calendar[17];
		
		holidays[0]  = new GregorianCalendar(2015, 1 - 1,    1);  // 元旦节
		holidays[1]  = new GregorianCalendar(2015, 1 - 1,    2);
		holidays[2]  = new GregorianCalendar(2015, 2 - 1,   18);  // 春节
		holidays[3]  = new GregorianCalendar(2015, 2 - 1,   19);
		holidays[4]  = new GregorianCalendar(2015, 2 - 1,   20);
		holidays[5]  = new GregorianCalendar(2015, 2 - 1,   23);
		holidays[6]  = new GregorianCalendar(2015, 2 - 1,   24);
		holidays[7]  = new GregorianCalendar(2015, 4 - 1,    6);  // 清明节
		holidays[8]  = new GregorianCalendar(2015, 5 - 1,    1);  // 五一劳动节
		holidays[9]  = new GregorianCalendar(2015, 6 - 1,   22);
		holidays[10] = new GregorianCalendar(2015, 9 - 1,    3);
		holidays[11] = new GregorianCalendar(2015, 9 - 1,    4);
		holidays[12] = new GregorianCalendar(2015, 10 - 1,   1);  // 国庆节
		holidays[13] = new GregorianCalendar(2015, 10 - 1,   2);
		holidays[14] = new GregorianCalendar(2015, 10 - 1,   5);
		holidays[15] = new GregorianCalendar(2015, 10 - 1,   6);
		holidays[16] = new GregorianCalendar(2015, 10 - 1,   7);
		
	}
	
	/**
	 * DAY_OF_WEEK 1 is Sunday and 7 is Saturday. Holiday dates are compared as yyyyMMdd strings,
	 * so the time of day is ignored.
	 */
	private boolean isHoliday (Calendar day) {
		
		boolean result = false;
		
		//查看是否为周末
		if (day.get(Calendar.DAY_OF_WEEK) == 1 || day.get(Calendar.DAY_OF_WEEK) == 7)
			return true;
		
		//判断是否为节假日
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		for (int idx = 0; idx < holidays.length; idx ++) {
			if (fmt.format(day.getTime()).equals(fmt.format(holidays[idx].getTime()))) {
				result = true;
				break;
			}
		}
		
		return result;
		
	}
	
	public String getTimeToOpen () {
		
		Calendar now = Calendar.getInstance();
		
		// 每日开盘时刻
		Calendar open 		= new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 9, 30);
		// 每日上午收盘时刻
		Calendar breakTime 	= new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 11, 30);
		// 每日下午开盘时刻
		Calendar reOpen 	= new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 13, 00);
		// 每日收盘时刻
		Calendar close 		= new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 15, 00);
		// 下一开盘日
		Calendar nextDay 	= new GregorianCalendar();
		// Starts at tomorrow 9:30 and steps whole days from today's open until it finds a day that
		// is neither weekend nor holiday. From a Friday, Saturday and Sunday are skipped and
		// Monday is chosen.
		nextDay.setTimeInMillis(open.getTimeInMillis() + (24*3600*1000) );
		
		for (int idx = 2; idx > 0; idx ++) {
			if (isHoliday(nextDay) ) {
				nextDay.setTimeInMillis( open.getTimeInMillis() + ( 24 * 3600 * 1000 * idx ) );
			} else
				break;
		}

		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		System.out.println("现在时间：" + fmt.format(now.getTime()) + 
				"\t下次开盘时间：" + fmt.format(nextDay.getTime()));

		long timeToOpen = 0;
		// On weekends the wait runs to nextDay. On weekdays the branches cover before open, the
		// morning session (0), the lunch break, the afternoon session (0) and after close.
		if (now.get(Calendar.DAY_OF_WEEK) == 1 || now.get(Calendar.DAY_OF_WEEK) == 7) {
			timeToOpen = nextDay.getTimeInMillis() - now.getTimeInMillis();
		} else {
			if (now.compareTo(open) <= 0)  //未开市
				timeToOpen = open.getTimeInMillis() - now.getTimeInMillis();
			else if (now.compareTo(breakTime) <= 0) { //上午盘交易中
				timeToOpen = 0;
			} else if (now.compareTo(reOpen) <= 0) { //午间休市
				timeToOpen = reOpen.getTimeInMillis() - now.getTimeInMillis();
			} else if (now.compareTo(close) <= 0) { //下午盘交易中
				timeToOpen = 0;
			} else if (now.compareTo(nextDay) <= 0) {//收盘休市
				timeToOpen = nextDay.getTimeInMillis() - now.getTimeInMillis();
			}
		}
		
		// Whole hours and leftover minutes, with seconds dropped: 5,430,000 ms gives "1小时30分钟".
		return timeToOpen / (3600 * 1000) + "小时" + (timeToOpen % (3600 * 1000)) / (60 * 1000) + "分钟" ;
	}
}
