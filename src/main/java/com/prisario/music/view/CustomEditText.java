/*
 * An EditText that, while focused, turns the back key into a caller-set action before the keyboard
 * can use it.
 */
package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText whose back key, while it has focus, runs the back action.
 */
public class CustomEditText extends EditText {
	private Runnable backAction;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBackAction(Runnable backAction) {
		this.backAction = backAction;
	}

	/**
	 * Seen before the keyboard, which would otherwise take the back key to close itself.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Both the down and the up event are consumed, but the action runs only on the up, so one
		// press runs it once. Without an action or focus, the key goes on to the keyboard as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && backAction != null && hasFocus()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				backAction.run();
			}
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
