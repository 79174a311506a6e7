/*
 * Shows the musics of a source set, each with a checkbox, and adds the checked ones to a target
 * list. onCreateView reads both sets from the database and sizes selections to the source musics,
 * one flag per row in the same order. The adapter and the save thread both receive this fragment,
 * whose fields are package-private. Save stays enabled only while some box is checked; a click
 * disables it and starts SelectionSaveThread, and onAddFinished shows the confirmation toast.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alicio.lecteurmp3.music.R;
import com.lb.library.ToastUtils;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;

import java.util.List;

/**
 * Checks musics of the set under "set" and adds them to the list under "mode". Musics already in
 * that list cannot be checked.
 */
public final class AddToListFragment extends BaseFragment implements View.OnClickListener {
	MusicSet targetSet;
	List musics;
	List existingMusics;
	boolean[] selections;
	LayoutInflater inflater;
	/**
	 * Bound to the main looper, so other threads can post work back to the UI thread through it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	private View saveButton;
	private AddToListAdapter adapter;

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// "mode" holds the list to add to and "set" the source; both are read from the database on
		// the main thread.
		this.targetSet = (MusicSet) getArguments().getSerializable("mode");
		this.musics = MusicDatabase.getInstance().getMusics(
				(MusicSet) getArguments().getSerializable("set"));
		this.existingMusics = MusicDatabase.getInstance().getMusics(this.targetSet);
		// All false at first, one flag per source music, in the order of musics.
		this.selections = new boolean[this.musics.size()];
		View view = inflater.inflate(R.layout.main_fragment_add_tolist, null);
		this.saveButton = view.findViewById(R.id.add_tolist_save);
		this.saveButton.setOnClickListener(this);
		// Needs saveButton to be assigned first; with nothing checked yet, this disables the
		// button.
		onSelectionChanged();
		this.adapter = new AddToListAdapter(this);
		((ListView) view.findViewById(R.id.music_list)).setAdapter(this.adapter);
		return view;
	}

	/**
	 * Only the target list is read again, so the checks stay on their rows.
	 */
	@Override
	public final void loadData() {
		this.existingMusics = MusicDatabase.getInstance().getMusics(this.targetSet);
		this.adapter.notifyDataSetChanged();
	}

	final void onSelectionChanged() {
		boolean checked = false;
		for (boolean selection : this.selections) {
			// ORs all the flags; an empty source list leaves the button disabled.
			checked |= selection;
		}
		this.saveButton.setEnabled(checked);
	}

	final void onAddFinished() {
		// The added_to text is formatted with the target list's name, for example the favourites'
		// name.
		ToastUtils.show(this.context, getString(R.string.added_to, this.targetSet.getName()));
	}

	public final void onClick(View view) {
		// Disabled first, so further taps cannot start another save while this one runs.
		this.saveButton.setEnabled(false);
		new SelectionSaveThread(this).start();
	}
}
