/*
 * Writes a message to the Android log at info level under the given tag.
 */
package com.lb.library;

import android.util.Log;

/**
 * 日志工具类
 * 
 */
public final class LogUtils {

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
