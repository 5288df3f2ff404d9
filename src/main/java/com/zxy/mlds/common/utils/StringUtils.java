/*
 * Null-or-empty checks and display formatting for strings.
 */
package com.zxy.mlds.common.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String isEmptyDesc(String str) {
		return isEmpty(str) ? "暂无" : str;
	}

	public static String displayNum(String num) {
		long n = Long.parseLong(num);
		// Counts from 10000 up are divided by 10000 and shown with one decimal, so "15200" gives
		// 1.5 plus the suffix. Input that is not a number throws NumberFormatException.
		return n < 10000 ? num : String.format("%.1f万", n / 10000.0);
	}
}
