package com.lb.library;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示类
 * 
 */
public final class ToastUtils {
	public static boolean enabled = true;

	/**
	 * 显示短时间信息
	 * 
	 * @param context
	 * @param message
	 */
	public static void show(Context context, CharSequence message) {
		// Global switch: when false, every show call is silently dropped.
		if (enabled) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
