/*
 * Two-item menu for one music, built from the music_menu array, whose order must match onClick:
 * index 0 plays, any other index adds to list 1. The music and its set are kept in the arguments,
 * so they survive the dialog being recreated.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.service.MusicPlayService;

import java.util.Collections;

/**
 * Menu of a music row: play it in its set, or add it to the favourites (list 1).
 */
public final class MusicMenuDialog extends DialogFragment implements
		DialogInterface.OnClickListener {

	public static MusicMenuDialog newInstance(Music music, MusicSet set) {
		MusicMenuDialog dialog = new MusicMenuDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		bundle.putSerializable("set", set);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setItems(R.array.music_menu, this).create();
	}

	public final void onClick(DialogInterface dialog, int which) {
		Music music = (Music) getArguments().getSerializable("music");
		if (which == 0) {
			// Plays this music within the set it was shown in.
			MusicPlayService.playMusic(getActivity(), (MusicSet) getArguments()
					.getSerializable("set"), music);
		} else {
			// The insert ignores duplicates, so adding a favourite twice changes nothing.
			MusicDatabase.getInstance().addMusicsToSet(Collections.singletonList(music), 1);
			// addMusicsToSet runs synchronously, so the service is told only after the write has
			// finished.
			MusicPlayService.updatePlayList(getActivity());
		}
	}
}
