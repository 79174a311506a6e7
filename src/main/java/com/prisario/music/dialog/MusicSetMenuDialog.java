/*
 * Two-item menu for a set, built from the set_menu array: index 0 plays the set with no music
 * given, and any other index opens AddToSetDialog for it. The set is kept in the arguments, so the
 * choice still works after the dialog is recreated.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

/**
 * Menu of a set row: play the set, or add its musics to a list.
 */
public final class MusicSetMenuDialog extends DialogFragment implements
		DialogInterface.OnClickListener {

	public static MusicSetMenuDialog newInstance(MusicSet set) {
		MusicSetMenuDialog dialog = new MusicSetMenuDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", set);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setItems(R.array.set_menu, this).create();
	}

	public final void onClick(DialogInterface dialog, int which) {
		MusicSet set = (MusicSet) getArguments().getSerializable("set");
		if (which == 0) {
			MusicPlayService.playMusic(getActivity(), set, null);
		} else {
			// Opens the list picker as its own dialog; this menu closes on the tap, as AlertDialog
			// item lists do.
			AddToSetDialog.newInstance(set).show(getFragmentManager(), null);
		}
	}
}
