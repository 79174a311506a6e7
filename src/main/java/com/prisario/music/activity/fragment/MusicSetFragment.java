/*
 * Shows one music set: a cover sized to the screen, the set name, a count, and a list of its
 * musics where tapping one plays it. isCurrentSet records whether this set equals the player's
 * set, and it gates both the row highlight in MusicSetAdapter and locateMusic. Sorting goes
 * through SortPopupWindow and MusicSetRefreshCallback, and adding goes through AddToSetDialog.
 * loadData reloads the musics, count, isCurrentSet and cover together.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.AddToSetDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.model.image.MusicImageLoader;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortPopupWindow;
import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;
import com.lb.library.LogUtils;

import java.util.List;

public final class MusicSetFragment extends BaseFragment implements
		View.OnClickListener, OnItemClickListener {
	private MyApplication app;
	MusicSet musicSet;
	int selectedColor;
	int normalColor;
	private ImageView modeButton;
	private ImageView albumImage;
	private TextView countText;
	List musics;
	private ListView listView;
	MusicSetAdapter adapter;
	LayoutInflater inflater;
	/**
	 * True when this set equals the player's current set; computed in onCreateView and recomputed
	 * in loadData.
	 */
	boolean isCurrentSet;
	private int imageWidth;
	private int imageHeight;

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case R.id.musicset_add:
			AddToSetDialog.newInstance(this.musicSet).show(getChildFragmentManager(), null);
			return;

		case R.id.musicset_mode:
			LogUtils.log("FragmentArtist", "isCurrList:" + this.isCurrentSet);
			// If another set is playing, this one is handed to the player first; the random-next
			// action is sent in both cases.
			if (!this.isCurrentSet)
				MusicPlayService.playMusic(this.context, this.musicSet, null);
			MusicPlayService.sendAction(this.context, MusicPlayService.ACTION_NEXT_RANDOM);
			return;

		case R.id.musicset_sort:
		}
		// Only the sort case falls out of the switch to reach this line; every other case returns.
		SortPopupWindow.show(this.context, view, new MusicSetRefreshCallback(this));
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null)
			this.musicSet = ((MusicSet) args.getSerializable("set"));
		this.inflater = inflater;
		this.app = ((MyApplication) this.context.getApplication());
		this.isCurrentSet = ((this.musicSet != null) && (this.musicSet.equals(this.app.musicManager.getPlayState().getMusicSet())));
		this.selectedColor = getResources().getColor(R.color.music_list_item_selected);
		// Unselected rows show the list background.
		this.normalColor = Color.TRANSPARENT;
		View view = inflater.inflate(R.layout.main_fragment_album_music, null);
		this.modeButton = ((ImageView) view.findViewById(R.id.musicset_mode));
		this.modeButton.setOnClickListener(this);
		this.albumImage = ((ImageView) view.findViewById(R.id.musicset_album));
		// In portrait the cover is full width at half that height, so a screen 1080 px wide gives
		// 1080 x 540. In landscape it is half the screen width, and its height is the screen
		// height minus 164 dp converted to pixels.
		if (!DisplayUtils.isLandscape(this.context)) {
			this.imageWidth = DisplayUtils.getScreenWidth(this.context);
			this.imageHeight = (this.imageWidth / 2);
		}else {
		this.imageWidth = (DisplayUtils.getScreenWidth(this.context) / 2);
		this.imageHeight = (DisplayUtils.getScreenHeight(this.context) - DensityUtils
				.dpToPx(this.context, 164.0F));
		}
		LogUtils.log("FragmentArtist", "mImageWidth:" + this.imageWidth + " mImageHeight:"
				+ this.imageHeight);
		MusicImageLoader.loadSetCover(this.albumImage, this.musicSet, this.imageWidth, this.imageHeight,
				MusicSet.getDefaultAlbumImage(this.musicSet.getId()));
		view.findViewById(R.id.musicset_add).setOnClickListener(this);
		this.listView = ((ListView) view.findViewById(R.id.music_list));
		this.musics = MusicDatabase.getInstance().getMusics(this.musicSet);
		this.adapter = new MusicSetAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		((TextView) view.findViewById(R.id.musicset_name)).setText(this.musicSet
				.getName());
		this.countText = ((TextView) view.findViewById(R.id.musicset_count));
		// The count label is the number followed by the text, as in "25 " plus the des_all_music
		// string.
		this.countText.setText(this.musics.size() + " " + getString(R.string.des_all_music));
		view.findViewById(R.id.musicset_sort).setOnClickListener(this);
		return view;
	}

	@Override
	public final void loadData() {
		this.musics = MusicDatabase.getInstance().getMusics(this.musicSet);
		this.adapter.notifyDataSetChanged();
		// Recomputed after the reload because the player may have switched sets since the view was
		// created.
		this.isCurrentSet = ((this.musicSet != null)
				&& (this.musicSet.equals(this.app.musicManager.getPlayState().getMusicSet())));
		this.countText.setText(this.musics.size() + " " + getString(R.string.des_all_music));
		MusicImageLoader.loadSetCover(this.albumImage, this.musicSet, this.imageWidth, this.imageHeight,
				MusicSet.getDefaultAlbumImage(this.musicSet.getId()));
	}

	@Override
	public final void locateMusic(Music music) {
		if (this.isCurrentSet) {
			// indexOf gives -1 for a music that is not in this list. That highlights nothing and
			// stores -1.
			int pos = this.musics.indexOf(music);
			// Only visible rows have child views, so this count bounds the valid child indexes.
			int count = this.listView.getChildCount();
			// clear the old highlight, then highlight the new row if visible
			int p = this.adapter.selectedPosition
					- this.listView.getFirstVisiblePosition();
			if ((p >= 0) && (p < count))
				this.listView.getChildAt(p).setBackgroundColor(this.normalColor);
			// An adapter position becomes a child index by subtracting the first visible position.
			// With row 12 selected, row 10 first visible and the new music at 15, child 2 is reset
			// to the normal color and child 5 gets the selected color.
			p = pos - this.listView.getFirstVisiblePosition();
			if ((p >= 0) && (p < count))
				this.listView.getChildAt(p).setBackgroundColor(
						this.selectedColor);
			// Stored even when the row is off screen, so getView paints it once it scrolls into
			// view.
			this.adapter.setSelectedPosition(pos);
		}
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		// Plays the tapped music, passing this set along with it.
		MusicPlayService.playMusic(this.context, this.musicSet, this.adapter.getMusic(position));
	}

}
