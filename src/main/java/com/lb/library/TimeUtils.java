/*
 * Turns a length in milliseconds into minutes:seconds text, with seconds padded to two digits and
 * minutes not capped.
 */
package com.lb.library;

import java.text.SimpleDateFormat;

/**
 * 时间工具类
 * 
 */
public final class TimeUtils {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat();
	private static long lastValue;

	/**
	 * 格式化时间长度为00:00形式，注：形为分:秒
	 * 
	 * @param duration
	 *            时间长度，单位毫秒
	 * @return 格式化后的字符串
	 */
	public static String formatDuration(long duration) {
		String result = null;
		if (duration == 0L) {
			result = "0:00";
		} else if (duration < 1000L) {
			result = "0:01";
		} else {
			// Seconds are truncated: 125500 ms gives 125 s, which is 2 minutes 5 seconds and the
			// text 2:05, while 3725000 ms gives 62:05 because hours are not split out.
			duration /= 1000;
			long minutes = duration / 60;
			long second = duration % 60;
			if (second < 10) {
				result = new StringBuilder(String.valueOf(minutes)).append(":0")
						.append(second).toString();
			} else {
				result = new StringBuilder(String.valueOf(minutes)).append(":")
						.append(second).toString();
			}
		}
		return result;
	}
}
