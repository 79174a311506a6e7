/*
 * Opens the music menu dialog for the music captured when its row was bound, passing along the set
 * screen's music set and using that screen's child fragment manager.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;

final class MusicSetItemMenuListener implements View.OnClickListener {
	final MusicSetAdapter adapter;
	private final Music music;

	MusicSetItemMenuListener(MusicSetAdapter adapter,
			Music music) {
		this.adapter = adapter;
		this.music = music;
	}

	public final void onClick(View view) {
		MusicMenuDialog.newInstance(this.music, this.adapter.fragment.musicSet).show(
				this.adapter.fragment.getChildFragmentManager(), null);
	}
}
