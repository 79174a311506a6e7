/*
 * Holds dialog window settings and derives from them a memoized hash, which together with the
 * context class name forms the dialog registry key.
 */
package com.lb.library.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DialogParams {
	public Drawable background;
	public boolean cancelable;
	public boolean canceledOnTouchOutside;

	public float dimAmount;
	public int height;
	public int layoutRes;
	public int windowAnimations;
	public int theme;
	public int titleRes;
	public int width;

	private int cachedHash;

	/**
	 * The key is the simple class name followed directly by the hash, e.g. MainActivity and 12345
	 * give MainActivity12345.
	 */
	public final String buildKey(Context context) {
		return new StringBuilder(context.getClass().getSimpleName()).append(
				hashCode()).toString();
	}

	@Override
	public int hashCode() {
		// Zero means not yet computed, so the hash is built on the first call and then fixed;
		// later field changes leave the key unchanged.
		if (cachedHash == 0) {
			cachedHash = 1;
			cachedHash = 31 * cachedHash
					+ (background == null ? 0 : background.hashCode());
			// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
			cachedHash = 31 * cachedHash + (cancelable ? 1231 : 1237);
			cachedHash = 31 * cachedHash
					+ (canceledOnTouchOutside ? 1231 : 1237);
			cachedHash = 31 * cachedHash + Float.floatToIntBits(dimAmount);
			cachedHash = 31 * cachedHash + height;
			cachedHash = 31 * cachedHash + layoutRes;
			cachedHash = 31 * cachedHash + windowAnimations;
			cachedHash = 31 * cachedHash + theme;
			cachedHash = 31 * cachedHash + titleRes;
			cachedHash = 31 * cachedHash + width;
		}
		return cachedHash;
	}
}
