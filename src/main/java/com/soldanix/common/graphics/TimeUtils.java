package com.soldanix.common.graphics;

/** Trading minute index of a day (0..120 is 09:30..11:30, 121..241 is 13:00..15:00) and hhmm. */
public class TimeUtils {

	/** hhmm of the minute at index idx. */
	public static int toMinuteTime(int idx) {
		int minutes = idx <= 120 ? 9 * 60 + 30 + idx : 13 * 60 + idx - 121;
		return minutes / 60 * 100 + minutes % 60;
	}

	/**
	 * Index of the last trading minute reached at hhmm: -1 before 09:30, 120 over the midday
	 * break, 241 after 15:00.
	 */
	public static int toMinuteIndex(int time) {
		int minutes = time / 100 * 60 + time % 100;
		if (minutes < 9 * 60 + 30) {
			return -1;
		}
		if (minutes < 13 * 60) {
			return Math.min(minutes - (9 * 60 + 30), 120);
		}
		return Math.min(minutes - 13 * 60 + 121, 241);
	}
}
