/*
 * Opens the menu dialog for the set of the row whose menu button was tapped, using the set
 * captured when that row was bound and the artist screen's child fragment manager.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.dialog.MusicSetMenuDialog;
import com.prisario.music.entity.MusicSet;

final class ArtistItemMenuListener implements View.OnClickListener {
	final ArtistAdapter adapter;
	private final MusicSet set;

	ArtistItemMenuListener(ArtistAdapter adapter,
			MusicSet set) {
		this.adapter = adapter;
		this.set = set;
	}

	public final void onClick(View view) {
		MusicSetMenuDialog.newInstance(this.set).show(this.adapter.fragment.getChildFragmentManager(),
				null);
	}
}
