/*
 * Hides the soft keyboard through the input method service, using the window token of the given
 * EditText or else that of the activity's focused view.
 */
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 * 
 */
public final class KeyboardUtils {

	/**
	 * 隐藏键盘
	 * 
	 * @param edit
	 * @param context
	 */
	public static void hideKeyboard(EditText edit, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (edit != null) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		} else if (context instanceof Activity) {
			View view = ((Activity) context).getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
