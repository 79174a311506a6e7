/*
 * Converts sizes given in dp to whole screen pixels for the current display.
 */
package com.lb.library;

import android.content.Context;

/**
 * 尺寸转换工具类
 * 
 */
public final class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
		// then 5.0, then 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
