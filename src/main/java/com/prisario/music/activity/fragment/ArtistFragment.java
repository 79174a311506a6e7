/*
 * Shows the music sets of one set id as a list and opens a MusicSetFragment for the tapped set.
 * onCreateView reads the id from its arguments, derives the cover type, loads the sets from
 * MusicDatabase and attaches an ArtistAdapter. That adapter reads sets, coverType, setId,
 * allMusicText and inflater straight from this fragment. loadData reloads the sets and redraws the
 * list.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;

import java.util.List;

public final class ArtistFragment extends BaseFragment implements
		View.OnClickListener, OnItemClickListener {
	int coverType;
	int setId;
	private MainActivity activity;
	List sets;
	String allMusicText;
	LayoutInflater inflater;
	private ListView listView;
	private ArtistAdapter adapter;

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.main_info_back:
			this.activity.goBack();
			return;
		}
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = ((MainActivity) this.context);
		// Without arguments, setId keeps its default of 0.
		Bundle args = getArguments();
		if (args != null)
			this.setId = args.getInt("setId");
		this.coverType = MusicSet.getCoverType(this.setId);
		this.inflater = inflater;
		this.allMusicText = getString(R.string.des_all_music);
		View view = inflater.inflate(R.layout.main_fragment_artist, null);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		this.listView = ((ListView) view.findViewById(R.id.music_list));
		// Only these two ids get a header row, and onItemClick must skip it.
		if ((this.setId == -4) || (this.setId == -5)) {
			View headView = inflater.inflate(
					R.layout.main_fragment_list_head_view, null);
			this.listView.addHeaderView(headView);
		}
		this.sets = MusicDatabase.getInstance().getMusicSets(this.setId);
		this.adapter = new ArtistAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void loadData() {
		this.sets = MusicDatabase.getInstance().getMusicSets(this.setId);
		this.adapter.notifyDataSetChanged();
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		// sets -4 and -5 have a header row, so their positions are shifted by one
		if (((this.setId != -4) && (this.setId != -5)) || (--position >= 0)) {
			MusicSetFragment fragment = new MusicSetFragment();
			Bundle bundle = new Bundle();
			// MusicSetFragment reads this set back under the same "set" key.
			bundle.putSerializable("set", this.adapter.getSet(position));
			fragment.setArguments(bundle);
			this.activity.showFragment(fragment, true);
		}
	}

}
