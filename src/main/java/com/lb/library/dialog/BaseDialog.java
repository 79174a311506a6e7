/*
 * Builds a titleless, centered, dimmed dialog window from a DialogParams and records each live
 * dialog in a static map keyed by context class name plus params hash. Subclasses supply the
 * content view. dismissForActivity dismisses every entry whose key starts with an activity's
 * simple class name, and the dialog's own dismiss listener removes its entry.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
	/**
	 * A second dialog with the same context class and an equal params hash replaces the earlier
	 * entry under that key.
	 */
	protected final static Map dialogs = new HashMap();

	private DialogParams params;

	public BaseDialog(Context context, DialogParams params) {
		super(context);
		this.params = params;
		dialogs.put(params.buildKey(context), this);

		// This must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// createContentView runs inside this constructor, before subclass field initializers, so
		// it should rely only on its arguments.
		this.setContentView(createContentView(context, params));

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = params.width;
		lp.height = params.height;
		lp.gravity = Gravity.CENTER;
		lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = params.dimAmount;
		this.getWindow().setAttributes(lp);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		this.setCancelable(params.cancelable);
		this.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
		// This listener is what removes the map entry; calling setOnDismissListener elsewhere
		// replaces it and the entry stays.
		this.setOnDismissListener(this);
	}

	public static void dismissForActivity(Activity activity) {
		if (!dialogs.isEmpty()) {
			String className = activity.getClass().getSimpleName();
			Iterator keys = dialogs.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				if (key.startsWith(className)) {
					BaseDialog dialog = (BaseDialog) dialogs.get(key);
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}
		}
	}

	protected abstract View createContentView(Context context,
			DialogParams params);

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialogs.remove(params.buildKey(getContext()));
	}
}
