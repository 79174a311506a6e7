/*
 * Caches one row's views in the row's tag so that MusicSetAdapter looks them up only once per
 * inflated row.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MusicSetViewHolder {
	final MusicSetAdapter adapter;
	ImageView image;
	TextView title;
	TextView extra;
	View menu;

	MusicSetViewHolder(MusicSetAdapter adapter) {
		this.adapter = adapter;
	}
}
