/*
 * Turns the add screen's checkbox array into a database insert. Index i of selections picks index
 * i of musics, so both must keep the same length and order while the thread runs.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

/**
 * Saves the checked musics off the main thread, then posts completion through the screen's
 * handler.
 */
final class SelectionSaveThread extends Thread {
	final AddToListFragment fragment;

	SelectionSaveThread(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		ArrayList selected = new ArrayList();
		for (int i = 0;; i++) {
			if (i >= this.fragment.selections.length) {
				// Musics already in the target set are dropped, so only new ones are written. An
				// empty result skips the database and service calls but still finishes the screen.
				selected.removeAll(this.fragment.existingMusics);
				if (!selected.isEmpty()) {
					MusicDatabase.getInstance().addMusicsToSet(selected, this.fragment.targetSet.getId());
					MusicPlayService.updatePlayList(this.fragment.context);
					if ((this.fragment.targetSet.getId() == 1)
							&& (selected.contains(this.fragment.getPlayInfo().getCurrentMusic()))) {
						MusicPlayService.sendOperation(this.fragment.context,
								"opraton_action_update_music", null);
					}
				}
				this.fragment.handler.post(new SelectionSaveRunnable(this));
				return;
			}
			if (this.fragment.selections[i]) {
				selected.add(this.fragment.musics.get(i));
			}
		}
	}
}
