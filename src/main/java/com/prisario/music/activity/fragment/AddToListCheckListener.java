package com.prisario.music.activity.fragment;

import android.widget.CompoundButton;

/**
 * Stores a checkbox change in selections at the row's position, then notifies the screen.
 */
final class AddToListCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AddToListAdapter adapter;
	private final int position;

	AddToListCheckListener(AddToListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		this.adapter.fragment.selections[this.position] = isChecked;
		this.adapter.fragment.onSelectionChanged();
	}
}
