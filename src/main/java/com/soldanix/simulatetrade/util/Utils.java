package com.soldanix.simulatetrade.util;

/**
 * Number parsers for server fields: bad or missing input gives 0 instead of an exception.
 */
public class Utils {

	public static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float parseFloat(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
