/*
 * Base for screens that follow the player: onAttach keeps the activity, and the play state is read
 * through the application's MusicManager. Subclasses must implement loadData and may override
 * locateMusic, and run calls them in that order.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.app.Fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.PlayState;

/**
 * A screen. While resumed it is registered with MusicManager, which runs it after each change of
 * the play state: it reloads its data, then shows the current music.
 */
public abstract class BaseFragment extends Fragment implements Runnable {
	public Activity context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used by subclasses and to reach MyApplication; it is null before the fragment is
		// attached.
		this.context = activity;
	}

	public PlayState getPlayInfo() {
		// The cast requires the application class to be MyApplication, otherwise it throws
		// ClassCastException.
		return ((MyApplication) context.getApplication()).musicManager.getPlayState();
	}

	public abstract void loadData();

	/**
	 * Does nothing unless a screen overrides it.
	 */
	public void locateMusic(Music music) {
	}

	public void run() {
		loadData();
		// Reloads first so the current music is located in fresh data; the current music is null
		// until PlayState.set gives one.
		locateMusic(getPlayInfo().getCurrentMusic());
	}

	@Override
	public void onResume() {
		super.onResume();
		((MyApplication) context.getApplication()).musicManager.add(this);
	}

	@Override
	public void onPause() {
		((MyApplication) context.getApplication()).musicManager.remove(this);
		// Removed before super, so a paused screen is no longer run by refresh.
		super.onPause();
	}
}
