/*
 * Shared play state plus the screens to notify. refresh posts each registered screen to the main
 * looper, so a change reported from any thread makes every screen run once on the UI thread.
 */
package com.prisario.music.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the play state and the shown screens, which are run on the main thread after each change.
 */
public final class MusicManager {
	private final PlayState playState = new PlayState();
	private final List screens = new ArrayList();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public final PlayState getPlayState() {
		return playState;
	}

	public final void add(Runnable screen) {
		// Duplicates are kept, so a screen added twice runs twice per refresh; remove takes out
		// one copy.
		screens.add(screen);
	}

	public final void remove(Runnable screen) {
		screens.remove(screen);
	}

	public final void refresh() {
		for (Object screen : screens) {
			// Posting rather than calling directly defers each run until the main thread is free,
			// even when refresh is called on it.
			handler.post((Runnable) screen);
		}
	}
}
