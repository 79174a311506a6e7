/*
 * Holds the views of one set row, including its menu button, and its adapter, so a recycled row
 * skips the view lookups.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references of one set row, cached in the row's tag.
 */
final class ArtistItemHolder {
	final ArtistAdapter adapter;
	ImageView image;
	View menu;
	TextView title;
	TextView titleDes;
	TextView extra;

	ArtistItemHolder(ArtistAdapter adapter) {
		this.adapter = adapter;
	}
}
