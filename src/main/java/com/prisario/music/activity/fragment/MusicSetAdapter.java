/*
 * Binds the musics of MusicSetFragment to rows with a title, artist and menu button, with the
 * cover image hidden. Only when the shown set is the one being played does the row at
 * selectedPosition get the highlight color; MusicSetFragment.locateMusic keeps selectedPosition up
 * to date.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.Music;

 final class MusicSetAdapter extends BaseAdapter {
	final MusicSetFragment fragment;
	/**
	 * -1 matches no row, so nothing is highlighted until a music is located.
	 */
	public int selectedPosition = -1;

	 MusicSetAdapter(MusicSetFragment fragment) {
		this.fragment = fragment;
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public final Music getMusic(int position) {
		return (Music) this.fragment.musics.get(position);
	}

	public final int getCount() {
		return this.fragment.musics != null ? this.fragment.musics.size() : 0;
	}

	public final Object getItem(int position) {
		return getMusic(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		MusicSetViewHolder holder;
		if (view == null) {
			view = this.fragment.inflater.inflate(R.layout.main_fragment_localmusic_list_item, null);
			holder = new MusicSetViewHolder(this);
			holder.image = ((ImageView) view.findViewById(R.id.music_item_image));
			holder.menu = view.findViewById(R.id.music_item_menu);
			holder.title = ((TextView) view.findViewById(R.id.music_item_title));
			holder.extra = ((TextView) view.findViewById(R.id.music_item_extra));
			view.setTag(holder);
		} else {
			holder = (MusicSetViewHolder) view.getTag();
		}
		Music music = this.getMusic(position);
		holder.image.setVisibility(View.GONE);
		holder.title.setText(music.getTitle());
		holder.extra.setText(music.getArtist());
		// One of the two colors is set on every bind because a recycled view keeps whatever
		// background it had last.
		int color = this.fragment.isCurrentSet && this.selectedPosition == position ? this.fragment.selectedColor : this.fragment.normalColor;
		view.setBackgroundColor(color);
		// Rebuilt on each bind so the menu acts on this row's music, not on the one the recycled
		// view showed before.
		holder.menu.setOnClickListener(new MusicSetItemMenuListener(this, music));
		return view;
	}
}
