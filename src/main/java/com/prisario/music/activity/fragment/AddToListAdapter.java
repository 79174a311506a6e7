/*
 * Binds each music of the add-to-list screen to a row with cover, title, artist and a checkbox,
 * reading the fragment's musics, existingMusics and selections. Checking a row goes through
 * AddToListCheckListener, which writes selections at that row's position. SelectionSaveThread
 * later reads the same array by index, so musics and selections must keep the same length and
 * order.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.MusicImageLoader;

/**
 * One checkbox row per music of the screen. The row position is also the index into selections.
 */
final class AddToListAdapter extends BaseAdapter {
	final AddToListFragment fragment;
	public int position = -1;

	AddToListAdapter(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	private Music getMusic(int position) {
		return (Music) this.fragment.musics.get(position);
	}

	public final int getCount() {
		// A null list, before loading, shows as zero rows.
		return this.fragment.musics != null ? this.fragment.musics.size() : 0;
	}

	public final Object getItem(int position) {
		return getMusic(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		AddToListItemHolder holder;
		if (view == null) {
			view = this.fragment.inflater.inflate(R.layout.main_fragment_music_add_tolist_item, null);
			holder = new AddToListItemHolder(this);
			holder.image = ((ImageView) view.findViewById(R.id.music_item_image));
			holder.checkbox = ((CheckBox) view.findViewById(R.id.music_item_checkbox));
			holder.title = ((TextView) view.findViewById(R.id.music_item_title));
			holder.extra = ((TextView) view.findViewById(R.id.music_item_extra));
			// The holder is kept in the view's tag so that recycled rows skip the view lookups.
			view.setTag(holder);
		} else {
			holder = (AddToListItemHolder) view.getTag();
		}
		Music music = getMusic(position);
		MusicImageLoader.loadMusicImage(holder.image, music);
		holder.title.setText(music.getTitle());
		holder.extra.setText(music.getArtist());
		// A recycled row still carries the previous row's listener. Without detaching it first,
		// the setChecked calls below would write into selections at the old position.
		holder.checkbox.setOnCheckedChangeListener(null);
		// musics already in the list cannot be selected again
		if (!this.fragment.existingMusics.contains(music)) {
			holder.checkbox.setEnabled(true);
			holder.checkbox.setChecked(this.fragment.selections[position]);
			// A new listener on each bind captures the current position.
			holder.checkbox.setOnCheckedChangeListener(new AddToListCheckListener(this, position));
		} else {
			// Forced unchecked because a recycled view may arrive checked; the row's selections
			// entry is left untouched.
			holder.checkbox.setEnabled(false);
			holder.checkbox.setChecked(false);
		}
		return view;
	}
}
