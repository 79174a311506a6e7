/*
 * Binds the search results of SearchFragment to rows with a cover, title, artist and menu button.
 * It reads searchResults live, so SearchFragment changes that list in place and then calls
 * notifyDataSetChanged.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.MusicImageLoader;

 final class SearchAdapter extends BaseAdapter {
	final SearchFragment fragment;

	 SearchAdapter(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Positions index the filtered searchResults, not the full list, so taps and menus act on the
	 * music that is shown.
	 */
	public final Music getMusic(int position) {
		return (Music) fragment.searchResults.get(position);
	}

	public final int getCount() {
		// Zero rows if the results list is null; SearchFragment creates it when the fragment is
		// constructed.
		return fragment.searchResults != null ? fragment.searchResults.size() : 0;
	}

	public final Object getItem(int position) {
		return this.getMusic(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		SearchItemHolder holder;
		if (view == null) {
			view = this.fragment.inflater.inflate(R.layout.main_fragment_localmusic_list_item, null);
			holder = new SearchItemHolder(this);
			holder.image = ((ImageView) view.findViewById(R.id.music_item_image));
			holder.menu = view.findViewById(R.id.music_item_menu);
			holder.title = ((TextView) view.findViewById(R.id.music_item_title));
			holder.extra = ((TextView) view.findViewById(R.id.music_item_extra));
			view.setTag(holder);
		} else {
			holder = (SearchItemHolder) view.getTag();
		}
		Music music = this.getMusic(position);
		MusicImageLoader.loadMusicImage(holder.image, music);
		holder.title.setText(music.getTitle());
		holder.extra.setText(music.getArtist());
		// A new listener on each bind ties the menu to this row's music, since recycled views
		// switch musics.
		holder.menu.setOnClickListener(new SearchItemMenuListener(this, music));
		return view;
	}
}
