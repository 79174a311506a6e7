/*
 * Reads the screen size in pixels from the default display and the orientation from the resource
 * configuration. Nothing is cached, so each call queries the system again.
 */
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 显示相关工具类
 * 
 */
public final class DisplayUtils {

	/**
	 * 获取屏幕宽度（像素）
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills the new DisplayMetrics for the display's current rotation, so width and
		// height swap when the device turns.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度（像素）
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 判断屏幕是否横屏
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLandscape(Context context) {
		// Only ORIENTATION_LANDSCAPE gives true; portrait, square and undefined orientations all
		// return false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
