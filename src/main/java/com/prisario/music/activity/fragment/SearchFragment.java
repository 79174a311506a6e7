/*
 * Filters the local music list by a keyword typed into the activity's search field, and plays the
 * result that is tapped. The full list is loaded into musics, each text change rebuilds
 * searchResults in place, and SearchAdapter shows that list. loadData and run both reload musics
 * and apply the stored keyword again, and run also highlights the current music.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.CustomEditText;
import com.lb.library.KeyboardUtils;
import com.lb.library.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends BaseFragment implements TextWatcher,
		OnItemClickListener, Runnable{
	private ListView listView;
	private CustomEditText searchEdit;
	LayoutInflater inflater;
	/**
	 * Set -1, named as local music. It is used to load the musics and is handed to playback and to
	 * the menu dialog.
	 */
	MusicSet musicSet;
	private List musics;
	List searchResults = new ArrayList();
	/**
	 * The last trimmed, lower-cased query, applied again whenever the list is reloaded.
	 */
	private String keyword = "";
	private SearchAdapter adapter;

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		musicSet = new MusicSet(-1);
		this.musicSet.setName(getString(R.string.local_music));
		View view = inflater.inflate(R.layout.main_fragment_search, null);
		// the search field lives in the activity layout, not in this fragment's view
		searchEdit = (CustomEditText) context
				.findViewById(R.id.main_search_edittext);
		// Cleared so that a query left over from an earlier screen does not carry over.
		searchEdit.setText("");
		searchEdit.addTextChangedListener(this);
		// The field's back action leaves this screen through SearchHideRunnable.
		searchEdit.setBackAction(new SearchHideRunnable(this));
		listView = (ListView) view.findViewById(R.id.main_search_list);
		musics = MusicDatabase.getInstance().getMusics(musicSet);
		// The result list starts as the whole set, before any text is typed.
		searchResults.clear();
		searchResults.addAll(musics);
		adapter = new SearchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void loadData() {
		musics = MusicDatabase.getInstance().getMusics(this.musicSet);
		// Applies the filter to the fresh list through the same path as typing.
		onTextChanged(keyword == null ? "" : this.keyword, 0, 0, 0);
	}

	public final void onDestroyView() {
		// The field belongs to the activity and outlives this view. The watcher must come off
		// here, or later typing would still reach this fragment.
		searchEdit.removeTextChangedListener(this);
		super.onDestroyView();
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		KeyboardUtils.hideKeyboard(searchEdit, this.context);
		// Passes the local set along with the chosen result.
		MusicPlayService.playMusic(context, musicSet, adapter.getMusic(position));
	}

	public final void onPause() {
		super.onPause();
		KeyboardUtils.hideKeyboard(null, context);
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		// Null text leaves the results as they were.
		if (text != null) {
			// The match is a case-insensitive substring on the title or the artist. Typing "  BEAT
			// " stores "beat" and keeps a music titled "Beat It".
			String str = text.toString().trim().toLowerCase();
			this.keyword = str;
			this.searchResults.clear();
			if ((str == null) && ("".equals(str))) {
				this.searchResults.addAll(this.musics);
			} else {
				for (Object item : this.musics) {
					Music music = (Music) item;
					if ((music.getTitle().toLowerCase().contains(str))
							|| (music.getArtist().toLowerCase().contains(str))) {
						this.searchResults.add(music);
					}
				}
			}
			LogUtils.log("FragmentSearch", "musics-->" + this.searchResults.size());
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads the set, repeats the keyword filter on titles and artists, and then highlights the
	 * playing music.
	 */
	public final void run() {
		this.musics = MusicDatabase.getInstance().getMusics(this.musicSet);
		this.searchResults.clear();
		if ((this.keyword == null) && ("".equals(this.keyword))) {
			this.searchResults.addAll(this.musics);
		} else {
			for (Object item : this.musics) {
				Music music = (Music) item;
				if ((music.getTitle().toLowerCase().contains(this.keyword))
						|| (music.getArtist().toLowerCase().contains(this.keyword))) {
					this.searchResults.add(music);
				}
			}
		}
		this.adapter.notifyDataSetChanged();
		locateMusic(this.getPlayInfo().getCurrentMusic());
	}

}
