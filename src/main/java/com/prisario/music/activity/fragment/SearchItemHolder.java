/*
 * Holds the views of one search result row and its adapter, so a recycled row skips the view
 * lookups.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references of one search row, cached in the row's tag.
 */
final class SearchItemHolder {
	final SearchAdapter adapter;
	ImageView image;
	View menu;
	TextView title;
	TextView extra;

	SearchItemHolder(SearchAdapter adapter) {
		this.adapter = adapter;
	}
}
