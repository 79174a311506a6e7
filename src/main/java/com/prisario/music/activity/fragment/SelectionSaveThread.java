package com.prisario.music.activity.fragment;

import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

/**
 * Saves the checked musics off the main thread, then posts completion through the dialog's
 * handler.
 */
final class SelectionSaveThread extends Thread {
	final AddToListFragment dialog;

	SelectionSaveThread(AddToListFragment dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		ArrayList selected = new ArrayList();
		// The loop ends only through the check below, after every selection is read. selections
		// and musics share the same indexes.
		for (int i = 0;; i++) {
			if (i >= this.dialog.selections.length) {
				// Musics already in the target set are dropped, so nothing is added twice.
				selected.removeAll(this.dialog.existingMusics);
				if (!selected.isEmpty()) {
					MusicDatabase.getInstance().addMusicsToSet(selected, this.dialog.mode.getId());
					MusicPlayService.updatePlayList(this.dialog.context);
					// When the target set id is 1 and it now holds the playing music, the service
					// is told to update it.
					if ((this.dialog.mode.getId() == 1)
							&& (selected.contains(this.dialog.getPlayInfo().getCurrentMusic()))) {
						MusicPlayService.sendOperation(this.dialog.context,
								"opraton_action_update_music", null);
					}
				}
				// This is posted even when nothing was added, so the screen always finishes.
				this.dialog.handler.post(new SelectionSaveRunnable(this));
				return;
			}
			if (this.dialog.selections[i]) {
				selected.add(this.dialog.musics.get(i));
			}
		}
	}
}
