/*
 * Picks the target list for copying a set's musics. newInstance stores the source set under "set".
 * onCreateDialog loads the user's lists (kind -2) and shows their names in the same order, so the
 * tapped index selects the MusicSet. onClick copies the arguments, adds the chosen list under
 * "mode" and shows AddToListFragment on the back stack.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;

import java.util.List;

/**
 * Lists the user's lists; the picked one opens AddToListFragment for the set under "set".
 */
public final class AddToSetDialog extends DialogFragment implements
		DialogInterface.OnClickListener {
	/**
	 * Filled in onCreateDialog; onClick indexes it with the tapped position.
	 */
	private List sets;

	public static AddToSetDialog newInstance(MusicSet source) {
		AddToSetDialog dialog = new AddToSetDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", source);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Read each time the dialog is built, so lists created since the last time appear too.
		this.sets = MusicDatabase.getInstance().getMusicSets(-2);
		String[] names = new String[this.sets.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((MusicSet) this.sets.get(i)).getName();
		}
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.add_to_list)
				.setItems(names, this).create();
	}

	public final void onClick(DialogInterface dialog, int which) {
		AddToListFragment fragment = new AddToListFragment();
		// Copying keeps "set" for the new fragment without changing this dialog's own arguments.
		Bundle bundle = new Bundle(getArguments());
		bundle.putSerializable("mode", (MusicSet) this.sets.get(which));
		fragment.setArguments(bundle);
		((MainActivity) getActivity()).showFragment(fragment, true);
	}
}
