/*
 * Holds the views of one checkable row and its adapter, so a recycled row finds its views without
 * looking them up again.
 */
package com.prisario.music.activity.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references of one row to check, cached in the row's tag.
 */
final class AddToListItemHolder {
	final AddToListAdapter adapter;
	ImageView image;
	CheckBox checkbox;
	TextView title;
	TextView extra;

	AddToListItemHolder(AddToListAdapter adapter) {
		this.adapter = adapter;
	}
}
