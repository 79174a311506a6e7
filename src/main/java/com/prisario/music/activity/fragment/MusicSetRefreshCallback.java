/*
 * Runs after a sort choice. It reloads the set's musics from MusicDatabase, redraws the list, then
 * asks the play service to update its play list; the count, cover and isCurrentSet stay as they
 * were.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.RefreshCallback;

final class MusicSetRefreshCallback implements RefreshCallback {
	final MusicSetFragment fragment;

	MusicSetRefreshCallback(MusicSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.musics = MusicDatabase.getInstance().getMusics(fragment.musicSet);
		fragment.adapter.notifyDataSetChanged();
		MusicPlayService.updatePlayList(fragment.context);
	}
}
