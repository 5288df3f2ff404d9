/*
 * Formats milliseconds as hours:minutes:seconds, so "90500" gives "00:01:30". Input that cannot be
 * parsed gives "00:00:00".
 */
package com.zxy.mlds.common.utils;

public class TimeUtil {

	public static String switchTime(String millis) {
		long s;
		try {
			s = Long.parseLong(millis) / 1000;
		} catch (Exception e) {
			s = 0;
		}
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
