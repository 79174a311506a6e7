/*
 * Lists the music sets held by ArtistFragment, one row each with a cover, name, music count and a
 * menu button that opens ArtistItemMenuListener. The fragment supplies the sets, cover type, set
 * id and count label, and the set id decides how a row's name is laid out.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.MusicImageLoader;

import java.io.File;

final class ArtistAdapter extends BaseAdapter {
	final ArtistFragment fragment;

	ArtistAdapter(ArtistFragment fragment) {
		this.fragment = fragment;
	}

	public final MusicSet getSet(int position) {
		return (MusicSet) this.fragment.sets.get(position);
	}

	public final int getCount() {
		return this.fragment.sets != null ? this.fragment.sets.size() : 0;
	}

	public final Object getItem(int position) {
		return getSet(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		ArtistItemHolder holder;
		if (view == null) {
			view = this.fragment.inflater.inflate(
					R.layout.main_fragment_artist_list_item, null);
			holder = new ArtistItemHolder(this);
			holder.image = ((ImageView) view.findViewById(R.id.music_item_image));
			holder.menu = view.findViewById(R.id.music_item_menu);
			holder.title = ((TextView) view
					.findViewById(R.id.music_item_title));
			holder.titleDes = ((TextView) view
					.findViewById(R.id.music_item_title_des));
			holder.extra = ((TextView) view.findViewById(R.id.music_item_extra));
			view.setTag(holder);
		} else {
			holder = (ArtistItemHolder) view.getTag();
		}
		MusicSet musicSet = this.getSet(position);
		// The cover type was derived once from the set id in the fragment.
		MusicImageLoader.loadSetImage(holder.image, musicSet, this.fragment.coverType);
		// for set -6 the name is a folder path
		if (this.fragment.setId == -6) {
			// The title shows only the last segment of the path (Music/Rock gives Rock), and the
			// full path moves to the extra line. The count, such as "  12 " followed by the label,
			// goes beside the title.
			File file = new File(musicSet.getName());
			holder.title.setText(file.getName());
			holder.extra.setText(musicSet.getName());
			holder.titleDes.setText("  " + musicSet.getCount() + " "
					+ this.fragment.allMusicText);
		} else {
			// Cleared on every bind because a recycled row may still hold a count from the folder
			// layout.
			holder.titleDes.setText("");
			holder.title.setText(musicSet.getName());
			holder.extra.setText(musicSet.getCount() + " "
					+ this.fragment.allMusicText);
		}
		holder.menu.setOnClickListener(new ArtistItemMenuListener(this,
				musicSet));
		return view;
	}
}
