/*
 * show() builds a new popup each time. A click saves the order, dismisses the popup, then calls
 * the RefreshCallback, so the reload already sees the new preference.
 */
package com.prisario.music.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alicio.lecteurmp3.music.R;

/**
 * Lists the orders under its anchor. The chosen media store column is kept in the preferences,
 * where MusicDatabase reads it.
 */
public final class SortPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	public static final String PREFS = "music";
	public static final String KEY = "sort";
	/**
	 * Indexed by the clicked position, so it must list its columns in the same order and number as
	 * R.array.sort_orders.
	 */
	private static final String[] ORDERS = { "title", "artist", "album" };

	private final Context context;
	private final RefreshCallback callback;

	private SortPopupWindow(Context context, RefreshCallback callback) {
		// The last argument makes the popup focusable.
		super(new ListView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.callback = callback;
		ListView list = (ListView) getContentView();
		list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, context
				.getResources().getStringArray(R.array.sort_orders)));
		list.setOnItemClickListener(this);
	}

	public static void show(Context context, View anchor, RefreshCallback callback) {
		new SortPopupWindow(context, callback).showAsDropDown(anchor);
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// apply writes to disk later but updates the in-memory preferences at once, so the refresh
		// below reads the new order; mode 0 is MODE_PRIVATE.
		context.getSharedPreferences(PREFS, 0).edit().putString(KEY, ORDERS[position]).apply();
		dismiss();
		callback.onRefresh();
	}
}
