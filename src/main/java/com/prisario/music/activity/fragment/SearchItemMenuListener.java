/*
 * Opens the music menu for the result captured at bind time, passing the search screen's local set
 * and using its child fragment manager.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;

final class SearchItemMenuListener implements View.OnClickListener {
	final SearchAdapter adapter;

	private final Music music;

	SearchItemMenuListener(SearchAdapter adapter, Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	public final void onClick(View view) {
		MusicMenuDialog.newInstance(this.music, this.adapter.fragment.musicSet).show(
				this.adapter.fragment.getChildFragmentManager(), null);
	}
}
